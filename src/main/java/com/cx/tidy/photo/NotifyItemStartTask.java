/*
 * Runnable carrying one item to the listener target's onItemStart, on whichever thread runs it.
 */
package com.cx.tidy.photo;

class NotifyItemStartTask implements Runnable {
    final HandlerTidyListener listener;
    final TidyItem item;

    NotifyItemStartTask(HandlerTidyListener listener, TidyItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        listener.target.onItemStart(item);
    }
}
