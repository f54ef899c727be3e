/*
 * Runs from the list view's message queue once the cell size is known, and asks the screenshot
 * activity to rebuild its list.
 */
package com.cx.tidy.photo.ui;

class ScreenShotLayoutTask implements Runnable {

    final ScreenShotLayoutListener listener;

    ScreenShotLayoutTask(ScreenShotLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.refreshList();
    }
}
