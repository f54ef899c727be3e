/*
 * Caller-side ICheckedCallback that sends notifyToUI as a transaction on the wrapped binder.
 */
package com.cx.tools.remote;

import android.os.IBinder;
import android.os.RemoteException;

class ICheckedCallbackProxy implements ICheckedCallback {
    private IBinder remote;

    ICheckedCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public void notifyToUI(boolean result) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(com.cx.tools.remote.ICheckedCallback.Stub.DESCRIPTOR);
            // Encodes true as 1 and false as 0, matching the nonzero test in Stub.onTransact.
            _data.writeInt(((result) ? (1) : (0)));
            remote.transact(com.cx.tools.remote.ICheckedCallback.Stub.TRANSACTION_notifyToUI, _data, _reply, 0);
            // Flags 0 make the call wait for the reply; any exception written there is rethrown,
            // and the finally block recycles both parcels either way.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

}
