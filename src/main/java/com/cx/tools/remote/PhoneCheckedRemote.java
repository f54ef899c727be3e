/*
 * Binder interface for a phone-check service that reports to registered IPhoneCheckedCallback
 * listeners. A client registers a callback, calls startChecked, and unregisters when done.
 * Stub.asInterface returns the local object for a binder in this process and otherwise wraps it in
 * PhoneCheckedProxy; onTransact checks the token and routes each code to its method.
 */
package com.cx.tools.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PhoneCheckedRemote extends IInterface {
	public void registerCallback(IPhoneCheckedCallback callback) throws RemoteException;

	public void unRgisterCallback(IPhoneCheckedCallback callback) throws RemoteException;
	
	public void startChecked() throws RemoteException;

    public static abstract class Stub extends Binder implements PhoneCheckedRemote {
        /**
         * Private, so any caller-side class must hold its own equal copy for enforceInterface to
         * accept its calls.
         */
        private static final java.lang.String DESCRIPTOR = "com.cx.tools.remote.PhoneCheckedRemote";

        /**
         * startChecked is code +0, registerCallback +1 and unRgisterCallback +2; a caller must
         * send the same numbers.
         */
        static final int TRANSACTION_startChecked = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_unRgisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PhoneCheckedRemote asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof PhoneCheckedRemote))) {
                return ((PhoneCheckedRemote) iin);
            }
            return new PhoneCheckedProxy(obj);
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
                    // No arguments are read for startChecked.
                    this.startChecked();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder becomes a null callback; a binder from another process becomes
                    // a proxy whose calls cross back to the client.
                    IPhoneCheckedCallback callback = IPhoneCheckedCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRgisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilt from the binder the same way as in registration, so the same client
                    // binder arrives here.
                    IPhoneCheckedCallback callback = IPhoneCheckedCallback.Stub.asInterface(data.readStrongBinder());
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
