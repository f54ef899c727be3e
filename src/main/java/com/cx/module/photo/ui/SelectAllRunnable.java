/*
 * Toggles select-all. It inverts the Boolean in selectAllText's tag, applies it through
 * selectAllSilently, and sends message 1 so the handler updates the text and redraws.
 */
package com.cx.module.photo.ui;

import android.os.Message;

class SelectAllRunnable implements Runnable {
    final PhotoSearchGroupDetailActivity activity;

    SelectAllRunnable(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The tag must already hold a Boolean, because a null tag fails on unboxing.
        Boolean select = Boolean.valueOf(!((Boolean)this.activity.selectAllText.getTag()).booleanValue());
        this.activity.adapter.selectAllSilently(select.booleanValue());
        Message message = this.activity.handler.obtainMessage(1);
        message.obj = select;
        this.activity.handler.sendMessage(message);
    }
}
