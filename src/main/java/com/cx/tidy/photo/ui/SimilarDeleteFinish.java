/*
 * Final UI-thread step of a similar-images deletion. It shows the empty view when no groups remain
 * and dismisses any progress dialog, clearing the field so showProgress builds a new one. It then
 * regroups and refreshes the list, signals onFinish, and presses the title bar's back view when
 * the adapter is empty.
 */
package com.cx.tidy.photo.ui;

class SimilarDeleteFinish implements Runnable {
    final SimilarDeleteRunnable runnable;

    SimilarDeleteFinish(SimilarDeleteRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (runnable.controller.activity.adapter.getGroupCount() <= 0) {
            runnable.controller.activity.showEmptyView();
        }
        if (runnable.controller.progressDialog != null) {
            runnable.controller.progressDialog.dismiss();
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
