/*
 * Binder interface for a service that runs an image check and reports results to registered
 * ICheckedImgCallback listeners. A client registers a callback, calls startChecked, and
 * unregisters when done. Stub.onTransact maps each transaction code to one of these methods,
 * turning an incoming callback binder back into an ICheckedImgCallback through that interface's
 * asInterface.
 */
package com.cx.tools.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ImgSimpleCheckedRemote extends IInterface {
	public void registerCallback(ICheckedImgCallback callback) throws RemoteException;

	public void unRgisterCallback(ICheckedImgCallback callback) throws RemoteException;
	
	public void startChecked() throws RemoteException;

    public static abstract class Stub extends Binder implements ImgSimpleCheckedRemote {
        static final java.lang.String DESCRIPTOR = "com.cx.tools.remote.ImgSimpleCheckedRemote";

        /**
         * Codes are FIRST_CALL_TRANSACTION plus 0, 1 and 2; ImgSimpleCheckedRemoteProxy must send
         * the same numbers for each method.
         */
        static final int TRANSACTION_startChecked = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_unRgisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null; a binder in this process returns the stub itself, and any other is
         * wrapped in ImgSimpleCheckedRemoteProxy.
         */
        public static ImgSimpleCheckedRemote asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ImgSimpleCheckedRemote))) {
                return ((ImgSimpleCheckedRemote) iin);
            }
            return new ImgSimpleCheckedRemoteProxy(obj);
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
                    // Only the token is read, because startChecked carries no arguments.
                    data.enforceInterface(DESCRIPTOR);
                    this.startChecked();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder yields a null callback, which ImgSimpleCheckedRemoteStubImpl
                    // then ignores; a binder from another process is wrapped in a proxy, so calls
                    // on it cross Binder back to the client.
                    ICheckedImgCallback callback = ICheckedImgCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRgisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // A fresh wrapper is built here, but RemoteCallbackList matches entries by
                    // their underlying binder, so the earlier registration is still found and
                    // removed.
                    ICheckedImgCallback callback = ICheckedImgCallback.Stub.asInterface(data.readStrongBinder());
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
