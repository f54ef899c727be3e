package com.cx.module.photo.safebox.ui;

import android.view.View;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;

/**
 * Back button handler for user verification: it posts a VERIFY_BACK module event on the default
 * EventBus before finishing the activity, so subscribers learn that the user backed out.
 */
class VerifyBackClickListener implements View.OnClickListener {
    final VerifyUserActivity activity;

    VerifyBackClickListener(VerifyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        org.greenrobot.eventbus.EventBus.getDefault().post(ModuleEventFactory.createTypeEvent(ModuleEvent.Type.VERIFY_BACK));
        this.activity.finish();
    }
}
