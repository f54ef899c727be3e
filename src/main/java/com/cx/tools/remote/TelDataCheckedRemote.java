/*
 * Binder interface for a checking service that reports a boolean result to registered
 * ICheckedCallback listeners. A client registers a callback, calls startChecked, and unregisters
 * when done. Stub.asInterface returns the local object for a binder in this process and otherwise
 * wraps it in TelDataCheckedProxy; onTransact checks the token and routes each code to its method.
 */
package com.cx.tools.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TelDataCheckedRemote extends IInterface {
	public void registerCallback(ICheckedCallback callback) throws RemoteException;

	public void unRgisterCallback(ICheckedCallback callback) throws RemoteException;
	
	public void startChecked() throws RemoteException;

    public static abstract class Stub extends Binder implements TelDataCheckedRemote {
        /**
         * Private, so any caller-side class must keep an equal string for enforceInterface to
         * accept its calls.
         */
        private static final java.lang.String DESCRIPTOR = "com.cx.tools.remote.TelDataCheckedRemote";

        /**
         * startChecked is code +0, registerCallback +1 and unRgisterCallback +2; a caller must use
         * the same numbers.
         */
        static final int TRANSACTION_startChecked = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_unRgisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static TelDataCheckedRemote asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof TelDataCheckedRemote))) {
                return ((TelDataCheckedRemote) iin);
            }
            return new TelDataCheckedProxy(obj);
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
                case TRANSACTION_startChecked: {
                    data.enforceInterface(DESCRIPTOR);
                    // startChecked takes no arguments, so nothing follows the token.
                    this.startChecked();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder becomes a null callback; a binder from another process becomes
                    // an ICheckedCallbackProxy whose notifyToUI crosses back to the client.
                    ICheckedCallback callback = ICheckedCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRgisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Decoded the same way as in registration, so the client's own binder arrives
                    // for matching.
                    ICheckedCallback callback = ICheckedCallback.Stub.asInterface(data.readStrongBinder());
                    this.unRgisterCallback(callback);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unhandled codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
