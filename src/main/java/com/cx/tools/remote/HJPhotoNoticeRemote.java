/*
 * Declares a one-method Binder interface through which a caller asks this process to post a
 * notification for an integer message id. Stub is the receiving side: asInterface hands back the
 * local object when the binder lives in this process and otherwise wraps it in
 * HJPhotoNoticeRemoteProxy, and onTransact unpacks the id and calls sendHjNotification.
 */
package com.cx.tools.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HJPhotoNoticeRemote extends IInterface {
    public void sendHjNotification(int msgId)throws RemoteException ;

    public static abstract class Stub extends Binder implements HJPhotoNoticeRemote {
        private static final java.lang.String DESCRIPTOR = "com.cx.tools.remote.HJPhotoNoticeRemote";

        /**
         * HJPhotoNoticeRemoteProxy sends this same code, so both sides must keep it equal for a
         * call to reach sendHjNotification.
         */
        static final int TRANSACTION_sendHjNotification = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out; a binder from this process skips parceling entirely.
         */
        public static HJPhotoNoticeRemote asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof HJPhotoNoticeRemote))) {
                return ((HJPhotoNoticeRemote) iin);
            }
            return new HJPhotoNoticeRemoteProxy(obj);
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
                case TRANSACTION_sendHjNotification: {
                    // A parcel whose interface token differs from DESCRIPTOR is rejected before
                    // the int is read.
                    data.enforceInterface(DESCRIPTOR);
                    int icon = data.readInt();
                    this.sendHjNotification(icon);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
