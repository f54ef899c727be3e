/*
 * Posted by LayoutListener right after the item width is known; it asks the by-day fragment to
 * reload its data.
 */
package com.cx.module.photo.ui;

class LayoutSetupRunnable implements Runnable {
    final LayoutListener layoutListener;

    LayoutSetupRunnable(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        layoutListener.fragment.reloadData();
    }
    
}
