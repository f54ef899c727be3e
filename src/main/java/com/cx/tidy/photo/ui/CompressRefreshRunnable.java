/*
 * Runs after a layout pass on the compress screen. It refreshes the activity's list, then enables
 * the confirm button only when the static pathList holds at least one entry; a null or empty list
 * disables it.
 */
package com.cx.tidy.photo.ui;

class CompressRefreshRunnable implements Runnable {
    final CompressLayoutListener listener;

    CompressRefreshRunnable(CompressLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshList();
        if (CheckImgCompressActivity.pathList != null && !CheckImgCompressActivity.pathList.isEmpty()) {
            listener.activity.confirmButton.setEnabled(true);
        } else {
            listener.activity.confirmButton.setEnabled(false);
        }
    }
}
