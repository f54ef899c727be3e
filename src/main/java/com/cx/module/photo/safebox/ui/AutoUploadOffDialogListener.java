/*
 * Confirm button of the dialog that turns background upload off in MySetActivity. It dismisses the
 * dialog, calls updateBackgroundUpload(false), clears isBackgroundUpload, and then posts an
 * AUTO_UPLOAD_SWITCH event on the default EventBus for subscribers.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;

import org.greenrobot.eventbus.EventBus;

class AutoUploadOffDialogListener implements DialogInterface.OnClickListener {
    final MySetActivity activity;

    AutoUploadOffDialogListener(MySetActivity activity) {
this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
dialog.dismiss();
this.activity.updateBackgroundUpload(false);
this.activity.isBackgroundUpload = false;
EventBus.getDefault().post(ModuleEventFactory.createTypeEvent(ModuleEvent.Type.AUTO_UPLOAD_SWITCH));
    }
}
