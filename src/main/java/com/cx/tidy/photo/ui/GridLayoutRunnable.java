/*
 * Posted by ItemWidthLayoutListener once it has stored the item width, so the list refreshes using
 * that width.
 */
package com.cx.tidy.photo.ui;

class GridLayoutRunnable implements Runnable {
    final ItemWidthLayoutListener listener;

    GridLayoutRunnable(ItemWidthLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshList();
    }
}
