package com.cx.tools.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface; the handling side posts a notification for msgId.
 */
public interface HJPhotoNoticeRemote extends IInterface {
    public void sendHjNotification(int msgId)throws RemoteException ;
}
