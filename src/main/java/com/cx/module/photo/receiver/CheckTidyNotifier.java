/*
 * Passes a tidy-check result on to the notification bar. Each callback is logged under the owning
 * receiver's tag, and a tidy notification of the given type is posted only when isTidy is true.
 */
package com.cx.module.photo.receiver;

import android.content.Context;

import com.cx.tools.check.ICheckedImgListener;
import com.cx.tools.log.LogHelper;
import com.cx.tools.notice.NoticeManager;

class CheckTidyNotifier implements ICheckedImgListener {
	/**
	 * Used here only to read its tag, which prefixes the log line.
	 */
	final PhotoReceiver receiver;
	final Context context;

    CheckTidyNotifier(PhotoReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void notifyToUI(boolean isTidy, int type) {
        LogHelper.logInfo(receiver.tag, "ImgSimpleChecked.notifyToUI isTidy=" + isTidy + ", type=" + type);
        if (isTidy) {
            NoticeManager.sendTidyNotification(context, type);
        }
    }
}
