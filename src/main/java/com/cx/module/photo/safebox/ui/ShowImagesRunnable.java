/*
 * Displays the images loaded by LoadImagesRunnable. It hides the loading layout, shows the grid,
 * and either creates the adapter on the first load or replaces its items on later loads.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

import com.cx.base.ui.MainThreadCallback;
import com.cx.module.photo.ui.adapter.ImagesAdapter;
import com.cx.tools.log.LogHelper;

class ShowImagesRunnable implements Runnable {

    final LoadImagesRunnable loader;

    ShowImagesRunnable(LoadImagesRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        LogHelper.logInfo(loader.activity.tag, "uiHandler run");
        loader.activity.loadingLayout.setVisibility(View.GONE);
        loader.activity.gridView.setVisibility(View.VISIBLE);
        // A null result shows the empty view and leaves the adapter unchanged.
        if (loader.images == null) {
            loader.activity.showEmptyView();
        } else {
            if (loader.activity.adapter == null) {
                // The first load builds the adapter with the activity's callback wrapped in
                // MainThreadCallback, then attaches it to the grid.
                loader.activity.adapter = new ImagesAdapter(
                        loader.activity.context, null, -1, false,
                        new MainThreadCallback(loader.activity.callback),
                        loader.activity.mediaListener,
                        loader.images,
                        loader.activity.pendingIndex,
                        loader.activity.pendingIndex,
                        loader.activity.imageListener);
                loader.activity.gridView.setAdapter(loader.activity.adapter);
            } else {
                loader.activity.adapter.setItems(loader.images);
            }
            if (loader.activity.adapter != null) {
                loader.activity.adapter.refresh();
                // Selection state is recomputed after the refresh so it reflects the new items.
                loader.activity.updateSelectState();
            }
            // A non-empty list enables selection in the title bar. An empty list shows the empty
            // view, even though the grid was made visible above.
            if (loader.images.size() > 0) {
                loader.activity.titleBar.showSelect();
            } else if (loader.images.size() == 0) {
                loader.activity.showEmptyView();
            }
        }

    }
}
