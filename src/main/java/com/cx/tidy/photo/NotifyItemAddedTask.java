/*
 * Runnable carrying one added item to the listener target's onItemAdded, on whichever thread runs
 * it.
 */
package com.cx.tidy.photo;

class NotifyItemAddedTask implements Runnable {
    final HandlerTidyListener listener;
    final TidyItem item;

    NotifyItemAddedTask(HandlerTidyListener listener, TidyItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        listener.target.onItemAdded(item);
    }
}
