/*
 * Runs on the activity handler after SecretDecodeRunnable decodes the current image. It removes
 * the image from the preview with the decoding-finished message, then posts a START_ACTIVITY data
 * event on the default EventBus.
 */
package com.cx.module.photo.ui;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.module.photo.R;

import org.greenrobot.eventbus.EventBus;

class DecodeFinishedRunnable implements Runnable {

    final SecretDecodeRunnable owner;

    DecodeFinishedRunnable(SecretDecodeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.onImageRemoved(owner.activity.currentImage, owner.activity.getString(R.string.photo_secret_decoding_finished));

        ModuleEvent liveEvent = ModuleEventFactory.createDataEvent(true,
                ModuleEvent.Type.START_ACTIVITY);
        EventBus.getDefault().post(liveEvent);
    }
}
