/*
 * Runnable posted by GridLayoutListener that reloads the fragment's grid data after the item size
 * has been computed.
 */
package com.cx.module.photo.ui;

class GridRefreshTask implements Runnable {
    final GridLayoutListener gridListener;

    GridRefreshTask(GridLayoutListener gridListener) {
        this.gridListener = gridListener;
    }

    @Override
    public void run() {
        this.gridListener.fragment.refreshData();
    }
}
