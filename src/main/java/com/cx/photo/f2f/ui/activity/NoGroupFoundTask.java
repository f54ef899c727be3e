/*
 * Runs on the main thread when the group search times out. It closes the progress, tells the user
 * no group was found, stops the hotspot scan and sends the exit broadcast.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.base.util.ToastUtils;
import com.cx.photo.f2f.F2fStringIds;

class NoGroupFoundTask implements Runnable {
    final GroupStateAdapter parent;

    NoGroupFoundTask(GroupStateAdapter groupStateAdapter) {
        this.parent = groupStateAdapter;
    }

    @Override
    public void run() {
        this.parent.activity.dismissProgress();
        ToastUtils.showToast(this.parent.activity.context, F2fStringIds.f2f_no_group_add);
        this.parent.activity.shareManager.stopApScan();
        this.parent.activity.sendExitBroadcast(this.parent.activity);
    }
}
