/*
 * Caller-side ICheckedImgCallback that sends notifyToUI as a transaction on the wrapped binder.
 */
package com.cx.tools.remote;

import android.os.IBinder;
import android.os.RemoteException;

class ICheckedImgCallbackProxy implements ICheckedImgCallback {
    private IBinder remote;

    ICheckedImgCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void notifyToUI(boolean result,int type) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(com.cx.tools.remote.ICheckedImgCallback.Stub.DESCRIPTOR);
            // Writes result as 1 or 0 and then type, the order Stub.onTransact reads back; for
            // example (true, 3) goes out as ints 1 then 3.
            _data.writeInt(((result) ? (1) : (0)));
            _data.writeInt(type);
            remote.transact(com.cx.tools.remote.ICheckedImgCallback.Stub.TRANSACTION_notifyToUI, _data, _reply, 0);
            // Waits for the reply and rethrows any exception from the receiving side; both parcels
            // are recycled in the finally block.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

}
