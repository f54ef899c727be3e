/*
 * Final UI-thread step of a screenshot deletion. It shows the empty view when the adapter has no
 * items and dismisses and clears the dialog unless the activity is finishing. It then regroups and
 * redraws the list, signals onFinish, and presses the title bar's back view when nothing is left.
 */
package com.cx.tidy.photo.ui;

class ScreenShotDeleteFinish implements Runnable {
    final ScreenShotDeleteRunnable runnable;

    ScreenShotDeleteFinish(ScreenShotDeleteRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (runnable.task.activity.adapter.getCount() <= 0) {
            runnable.task.activity.showEmptyView();
        }
        if (!runnable.task.activity.isFinishing()) {
            if (runnable.task.dialog != null && runnable.task.dialog.isShowing()) {
                runnable.task.dialog.dismiss();
                runnable.task.dialog = null;
            }
        }
        runnable.task.activity.regroupGroups();
        runnable.task.activity.adapter.notifyDataSetChanged();
        runnable.task.activity.actionListener.onFinish();
        if (runnable.task.activity.adapter.getCount() <= 0) {
            runnable.task.activity.titleBar.getBackView().performClick();
        }
    }
}
