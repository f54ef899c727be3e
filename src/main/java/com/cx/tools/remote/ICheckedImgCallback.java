/*
 * Binder callback interface that carries an image-check result, a boolean plus an int type, back
 * to a listener. Stub.asInterface returns the local object for a binder in this process or an
 * ICheckedImgCallbackProxy otherwise, and onTransact decodes both values and calls notifyToUI.
 */
package com.cx.tools.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICheckedImgCallback extends IInterface {
	public void notifyToUI(boolean result,int type) throws RemoteException;

    public static abstract class Stub extends Binder implements ICheckedImgCallback {
        /**
         * Package-visible so ICheckedImgCallbackProxy writes this same token.
         */
        static final java.lang.String DESCRIPTOR = "com.cx.tools.remote.ICheckedImgCallback";

        static final int TRANSACTION_notifyToUI = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICheckedImgCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICheckedImgCallback))) {
                return ((ICheckedImgCallback) iin);
            }
            return new ICheckedImgCallbackProxy(obj);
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
                    // Values are read in the order the proxy writes them, the boolean as an int
                    // first and then type; swapping the reads would mix them up.
                    boolean result = (0 != data.readInt());
                    int type = data.readInt();
                    this.notifyToUI(result,type);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unhandled codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
