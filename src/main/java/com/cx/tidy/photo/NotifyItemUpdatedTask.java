package com.cx.tidy.photo;

/**
 * Runnable that carries one progress update (item, total, progress, finish) to the listener's
 * target.
 */
class NotifyItemUpdatedTask implements Runnable {
    final HandlerTidyListener listener;
    final TidyItem item;
    final int total, progress;
    final boolean finish;

    NotifyItemUpdatedTask(HandlerTidyListener listener, TidyItem item, int total, int progress, boolean finish) {
        this.listener = listener;
        this.item = item;
        this.total = total;
        this.progress = progress;
        this.finish = finish;
    }

    @Override
    public void run() {
        // The values are fixed when the task is built, so the target sees a snapshot, not the
        // current scan state.
        listener.target.onItemUpdated(item, total, progress, finish);
    }
}
