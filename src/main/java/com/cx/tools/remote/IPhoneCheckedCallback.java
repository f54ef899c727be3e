/*
 * Binder callback interface that carries an int result from a phone check back to a listener.
 * Stub.asInterface returns the local object for a binder in this process or an
 * IPhoneCheckedCallbackProxy otherwise, and onTransact checks the token and passes the int to
 * notifyToUI unchanged.
 */
package com.cx.tools.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPhoneCheckedCallback extends IInterface {
	public void notifyToUI(int result) throws RemoteException;

    public static abstract class Stub extends Binder implements IPhoneCheckedCallback {
        /**
         * Package-visible so IPhoneCheckedCallbackProxy writes this same token.
         */
        static final java.lang.String DESCRIPTOR = "com.cx.tools.remote.IPhoneCheckedCallback";

        static final int TRANSACTION_notifyToUI = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPhoneCheckedCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPhoneCheckedCallback))) {
                return ((IPhoneCheckedCallback) iin);
            }
            return new IPhoneCheckedCallbackProxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_notifyToUI: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is delivered as sent, with no mapping to a boolean.
                    int result = data.readInt();
                    this.notifyToUI(result);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unhandled codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
