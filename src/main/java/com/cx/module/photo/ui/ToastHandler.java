/*
 * Shows a text tip in the preview title bar and hides it again. Message 0 sets the text, shows the
 * tip and schedules a hide after 3000 ms; message 1 hides it.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
class ToastHandler extends Handler {
    final PhotoPreviewActivity activity;

    ToastHandler(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Both helpers send through the activity's photoEventHandler field rather than to this
     * instance directly.
     */
    public void hideToast() {
        this.activity.photoEventHandler.obtainMessage(1).sendToTarget();
    }

    public void showToast(String string) {
        this.activity.photoEventHandler.obtainMessage(0, string).sendToTarget();
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                String tip = (String) message.obj;
                this.activity.tipView.setText(tip);
                if (this.activity.titleTipView.getVisibility() != View.VISIBLE) {
                    this.activity.titleTipView.setVisibility(View.VISIBLE);
                }
                // Dropping any pending hide first gives each new tip a full 3 seconds; for
                // example, two tips 2 s apart hide 3 s after the second one.
                this.activity.photoEventHandler.removeMessages(1);
                this.activity.photoEventHandler.sendEmptyMessageDelayed(1, 3000);
                break;
            case 1:
                if (this.activity.titleTipView.getVisibility() != View.GONE) {
                    this.activity.titleTipView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
