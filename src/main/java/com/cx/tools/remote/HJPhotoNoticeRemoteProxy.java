/*
 * Caller-side HJPhotoNoticeRemote that turns sendHjNotification into a transaction on the wrapped
 * binder.
 */
package com.cx.tools.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class HJPhotoNoticeRemoteProxy implements HJPhotoNoticeRemote {
    private IBinder remote;

    HJPhotoNoticeRemoteProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Must equal Stub's DESCRIPTOR, since Stub.onTransact rejects any other token.
     */
    private static final java.lang.String DESCRIPTOR = "com.cx.tools.remote.HJPhotoNoticeRemote";

    @Override
    public void sendHjNotification(int msgId) throws RemoteException {

        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Written after the token, in the order Stub.onTransact reads them.
            _data.writeInt(msgId);
            remote.transact(HJPhotoNoticeRemote.Stub.TRANSACTION_sendHjNotification, _data, _reply, 0);
            // Rethrows here any exception the receiving side wrote into the reply.
            _reply.readException();
        } finally {
            // Both parcels go back to the pool even when transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

}
