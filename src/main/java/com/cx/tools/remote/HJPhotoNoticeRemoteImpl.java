/*
 * Exposes the notification service through Remote by returning one HJPhotoNoticeStubImpl, built
 * with this object, as its binder.
 */
package com.cx.tools.remote;

import android.os.IBinder;

import com.baidu.android.gporter.rmi.Remote;

public class HJPhotoNoticeRemoteImpl implements Remote {
    private final HJPhotoNoticeRemote.Stub stub = new HJPhotoNoticeStubImpl(
            this);

    @Override
    public IBinder getIBinder() {
        return stub;
    }

}
