/*
 * Caller-side ImgSimpleCheckedRemote that turns each method into a transaction on the wrapped
 * binder, using the codes declared on ImgSimpleCheckedRemote.Stub. Every call writes the interface
 * token first, waits for the reply, rethrows any exception found in it, and recycles both parcels
 * in a finally block.
 */
package com.cx.tools.remote;

import android.os.IBinder;
import android.os.RemoteException;

class ImgSimpleCheckedRemoteProxy implements ImgSimpleCheckedRemote {
    private IBinder remote;

    ImgSimpleCheckedRemoteProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public void registerCallback(ICheckedImgCallback callback) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(com.cx.tools.remote.ImgSimpleCheckedRemote.Stub.DESCRIPTOR);
            // Sends the callback's binder, or null when callback is null; the receiving side
            // rebuilds a callback from it, so passing the same listener to unRgisterCallback later
            // removes this registration.
            _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
            remote.transact(com.cx.tools.remote.ImgSimpleCheckedRemote.Stub.TRANSACTION_registerCallback, _data,
                    _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void startChecked() throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            // No arguments follow the token, matching the startChecked case in Stub.onTransact.
            _data.writeInterfaceToken(com.cx.tools.remote.ImgSimpleCheckedRemote.Stub.DESCRIPTOR);
            // With flags 0 this blocks until the service's startChecked has returned.
            remote.transact(com.cx.tools.remote.ImgSimpleCheckedRemote.Stub.TRANSACTION_startChecked, _data, _reply,
                    0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unRgisterCallback(ICheckedImgCallback callback) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(com.cx.tools.remote.ImgSimpleCheckedRemote.Stub.DESCRIPTOR);
            // Must be the same binder that was registered, since removal is matched on that
            // binder.
            _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
            remote.transact(com.cx.tools.remote.ImgSimpleCheckedRemote.Stub.TRANSACTION_unRgisterCallback, _data,
                    _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
