/*
 * Receiving side of HJPhotoNoticeRemote: each sendHjNotification transaction posts a tidy
 * notification through NoticeManager using the application context.
 */
package com.cx.tools.remote;

import com.cx.base.CXApplication;
import com.cx.tools.notice.NoticeManager;

class HJPhotoNoticeStubImpl extends HJPhotoNoticeRemote.Stub {
    final HJPhotoNoticeRemoteImpl impl;

    HJPhotoNoticeStubImpl(HJPhotoNoticeRemoteImpl impl) {
        this.impl = impl;
    }

    /*
     * 发送通知栏消息
     */
    public void sendHjNotification(int msgId) {
        try {
            // Any exception is printed and swallowed, so the caller still gets a normal reply when
            // posting fails.
            NoticeManager.sendTidyNotification(CXApplication.appContext, msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
