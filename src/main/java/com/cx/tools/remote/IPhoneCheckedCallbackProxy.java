/*
 * Caller-side IPhoneCheckedCallback that sends notifyToUI as a transaction on the wrapped binder.
 */
package com.cx.tools.remote;

import android.os.IBinder;
import android.os.RemoteException;

class IPhoneCheckedCallbackProxy implements IPhoneCheckedCallback {
    private IBinder remote;

    IPhoneCheckedCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public void notifyToUI(int result) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(com.cx.tools.remote.IPhoneCheckedCallback.Stub.DESCRIPTOR);
            // Sent unchanged after the interface token, matching the single readInt in
            // Stub.onTransact.
            _data.writeInt(result);
            remote.transact(com.cx.tools.remote.IPhoneCheckedCallback.Stub.TRANSACTION_notifyToUI, _data, _reply, 0);
            // Rethrows any exception written into the reply; the finally block recycles both
            // parcels whatever happens.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

}
