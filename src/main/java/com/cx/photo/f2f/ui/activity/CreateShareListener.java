/*
 * Reacts to name events from the hotspot module for the create-share screen. An added name
 * dismisses progress and starts a download with the share manager's AP password. A removed name
 * shows a create-failure toast, resets the input and dismisses progress.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.base.util.ToastUtils;
import com.cx.module.hotspot.NameListener;
import com.cx.photo.f2f.F2fStringIds;

class CreateShareListener implements NameListener {
    final F2fCreateShareActivity activity;

    CreateShareListener(F2fCreateShareActivity activity) {
        this.activity = activity;
    }

    @Override // com.cx.module.hotspot.NameListener
    public void onNameAdded(String name) {
        this.activity.dismissProgress();
        this.activity.startDownload(true, this.activity.shareManager.apPassword, "1");
    }

    @Override // com.cx.module.hotspot.NameListener
    public void onNameRemoved(String name) {
        ToastUtils.showToast(this.activity.context, F2fStringIds.f2f_create_fail);
        this.activity.resetInput();
        this.activity.dismissProgress();
    }
}
