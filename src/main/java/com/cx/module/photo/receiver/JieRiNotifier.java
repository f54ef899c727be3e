/*
 * Takes a HolidayChecker result and logs it under the owning receiver's tag. Only when isNotify is
 * true does it post a date notification carrying the type and the date name.
 */
package com.cx.module.photo.receiver;

import android.content.Context;

import com.cx.module.photo.holiday.HolidayCallback;
import com.cx.tools.log.LogHelper;
import com.cx.tools.notice.NoticeManager;

class JieRiNotifier implements HolidayCallback {
	final PhotoReceiver receiver;
	final Context context;

    JieRiNotifier(PhotoReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onResult(boolean isNotify, int type, String dateName) {
        LogHelper.logInfo(receiver.tag, "ImgJieRiChecked.notifyToUI isNotify=" + isNotify + ", type=" + type + ", dateName=" + dateName);
        // A false result is still logged above but shows nothing.
        if (isNotify) {
            NoticeManager.sendDateNotification(context, type, dateName);
        }
    }
}
