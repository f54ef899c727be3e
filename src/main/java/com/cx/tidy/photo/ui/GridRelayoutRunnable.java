/*
 * GridLayoutListener posts this to the grid view after it stores the cell width, so showResults
 * runs once that value is set.
 */
package com.cx.tidy.photo.ui;

class GridRelayoutRunnable implements Runnable {
    final GridLayoutListener task;

    GridRelayoutRunnable(GridLayoutListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.showResults();
    }
}
