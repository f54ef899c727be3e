/*
 * Binder callback interface that carries one boolean from a checking service back to a listener,
 * possibly in another process. Stub.asInterface returns the local object for a binder in this
 * process and an ICheckedCallbackProxy otherwise; onTransact checks the token, reads the boolean
 * and calls notifyToUI.
 */
package com.cx.tools.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICheckedCallback extends IInterface {
	public void notifyToUI(boolean result) throws RemoteException;

    public static abstract class Stub extends Binder implements ICheckedCallback {
        /**
         * Package-visible so ICheckedCallbackProxy writes this exact token rather than keeping its
         * own copy.
         */
        static final java.lang.String DESCRIPTOR = "com.cx.tools.remote.ICheckedCallback";

        static final int TRANSACTION_notifyToUI = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICheckedCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICheckedCallback))) {
                return ((ICheckedCallback) iin);
            }
            return new ICheckedCallbackProxy(obj);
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
                    // Booleans travel as ints: any nonzero value reads as true, so 1 gives true
                    // and 0 gives false.
                    boolean result = (0 != data.readInt());
                    this.notifyToUI(result);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than the two handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
