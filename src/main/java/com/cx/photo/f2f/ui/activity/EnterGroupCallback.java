/*
 * Handles the result of joining a group hotspot on F2fAddShareActivity. On success it stops
 * scanning, clears the connecting flag, progress and countdown, then starts the download for
 * shareManager.apName. On failure it shows the join-failure toast and resets the input.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.base.util.ToastUtils;
import com.cx.module.hotspot.NameChangeListener;
import com.cx.photo.f2f.F2fStringIds;

class EnterGroupCallback implements NameChangeListener {
    final F2fAddShareActivity activity;

    EnterGroupCallback(F2fAddShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNameSet(String name) {
        this.activity.shareManager.stopApScan();
        this.activity.connecting.set(false);
        this.activity.dismissProgress();
        if (this.activity.countdownTask != null) {
            this.activity.countdownTask.stop();
        }
        // The join result reports the group name with index "0".
        this.activity.startDownload(false, this.activity.shareManager.apName, "0");
    }

    @Override
    public void onNameClear(String name) {
        this.activity.connecting.set(false);
        ToastUtils.showToast(this.activity.context, F2fStringIds.f2f_add_enter_group_fail);
        this.activity.resetInput();
        this.activity.dismissProgress();
    }
}
