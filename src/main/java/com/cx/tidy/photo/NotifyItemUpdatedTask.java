package com.cx.tidy.photo;

/**
 * Runnable that carries one progress update (item, total, progress, flag) to the listener's
 * target.
 */
class NotifyItemUpdatedTask implements Runnable {
    final HandlerTidyListener listener;
    final TidyItem item;
    final int total, progress;
    final boolean flag;

    NotifyItemUpdatedTask(HandlerTidyListener listener, TidyItem item, int total, int progress, boolean flag) {
        this.listener = listener;
        this.item = item;
        this.total = total;
        this.progress = progress;
        this.flag = flag;
    }

    @Override
    public void run() {
        // The values are fixed when the task is built, so the target sees a snapshot, not the
        // current scan state.
        listener.target.onItemUpdated(item, total, progress, flag);
    }
}
