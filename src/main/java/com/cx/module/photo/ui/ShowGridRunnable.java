/*
 * Fills the select screen's grid according to its showType. Types 1 and 2 start loader 0 with the
 * activity as callbacks. Type 3 builds an ImageGridAdapter over the selected group's items, or
 * shows the empty message when the group has no items. Other types do nothing.
 */
package com.cx.module.photo.ui;

import com.cx.module.photo.ui.adapter.ImageGridAdapter;

class ShowGridRunnable implements Runnable {

    final PhotoLoveSelectActivity activity;

    ShowGridRunnable(PhotoLoveSelectActivity activity) {
        this.activity = activity;
    }

    public void run() {
        switch (this.activity.showType) {
            case 1:
            case 2:
                this.activity.getLoaderManager().initLoader(0, null, this.activity);
                return;
            case 3:
                if (PhotoLoveGroupActivity.selectedGroup.size() > 0) {
                    // imageCount, measured by GlobalLayoutListener, is passed as both size
                    // arguments.
                    this.activity.imageAdapter = new ImageGridAdapter(this.activity, PhotoLoveGroupActivity.selectedGroup.items, this.activity.imageCount, this.activity.imageCount);
                    this.activity.imageAdapter.setListener(this.activity);
                    this.activity.gridView.setAdapter(this.activity.imageAdapter);
                    this.activity.showGridState();
                    return;
                } else {
                    this.activity.showEmptyMessage();
                    return;
                }
            default:
                return;
        }
    }
}
