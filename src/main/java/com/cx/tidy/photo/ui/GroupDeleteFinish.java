/*
 * Final UI-thread step of a group deletion, posted after every GroupDeleteStep. It returns at once
 * if the activity is null or finishing. Otherwise it shows the empty view when no groups remain,
 * dismisses the progress dialog, regroups and refreshes the list, and signals onFinish. It leaves
 * the screen by clicking the title bar's back view when the adapter is empty.
 */
package com.cx.tidy.photo.ui;

class GroupDeleteFinish implements Runnable {
    final GroupDeleteRunnable runnable;

    GroupDeleteFinish(GroupDeleteRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (runnable.controller.activity == null || runnable.controller.activity.isFinishing()) {
            return;
        }

        if (runnable.controller.activity.adapter.getGroupCount() <= 0) {
            runnable.controller.activity.showEmptyView();
        }
        if (runnable.controller.progressDialog != null && runnable.controller.progressDialog.isShowing()) {
            runnable.controller.progressDialog.dismiss();
            // Clearing the field makes the next showProgress build a fresh dialog and infoView.
            runnable.controller.progressDialog = null;
        }
        runnable.controller.activity.regroupGroups();
        runnable.controller.activity.adapter.refresh(runnable.controller.activity.listView);
        runnable.controller.activity.actionListener.onFinish();
        if (runnable.controller.activity.adapter.getGroupCount() <= 0) {
            runnable.controller.activity.titleBar.getBackView().performClick();
        }
    }
}
