/*
 * UselessDeleteTask posts this runnable to the activity's handler, and it removes one batch of
 * images from the grid adapter on the thread that runs it.
 */
package com.cx.tidy.photo.ui;

import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;
import java.util.List;

class DeleteBatchRunnable implements Runnable {
    final DeleteController controller;
    private List<ImagesModel> items;

    public DeleteBatchRunnable(DeleteController controller, List items) {
        this.controller = controller;
        this.items = null;
        // The list is copied because UselessDeleteTask calls clear() on its batch list right after
        // posting this runnable.
        this.items = new ArrayList(items.size());
        this.items.addAll(items);
    }

    @Override
    public void run() {
        controller.activity.adapter.deleteImages(this.items);
    }
}
