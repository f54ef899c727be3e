/*
 * Receives the holiday check's result and posts a date notification with the event type and id
 * only when an event was found; a miss does nothing.
 */
package com.cx.tools.remote;

import com.cx.base.CXApplication;
import com.cx.module.photo.holiday.HolidayCallback;
import com.cx.tools.notice.NoticeManager;

class ImgSimpleCheckedResultListener implements HolidayCallback {
    final ImgSimpleCheckedRemoteStubImpl owner;

    ImgSimpleCheckedResultListener(ImgSimpleCheckedRemoteStubImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean bFound, int nEventType, String eventID) {
        if (bFound) {
            NoticeManager.sendDateNotification(CXApplication.appContext, nEventType, eventID);
        }
    }

}
