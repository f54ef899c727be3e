/*
 * Watches content changes and, for each notification, logs the URI and posts a MAIN_REFRESH_DATA
 * event on the default EventBus. onChange runs on the Handler given to the constructor.
 */
package com.cx.module.photo.ui;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.tools.log.LogHelper;

import org.greenrobot.eventbus.EventBus;

class MediaChangeObserver extends ContentObserver {
    final PhotoMainActivity activity;

    MediaChangeObserver(PhotoMainActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }


    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        //进行重新加载
        LogHelper.logInfoArgs("fan-main", "Test-Data \u5a92\u4f53\u5e93\u6709\u53d8\u66f4\u9700\u8981\u5237\u65b0\u6570\u636e" + uri);
        // Nothing is batched: a burst of changes posts one event per call.
        ModuleEvent event = ModuleEventFactory.createTypeEvent(ModuleEvent.Type.MAIN_REFRESH_DATA);
        EventBus.getDefault().post(event);
    }
}
