/*
 * Carries a list of deleted images from ImagesAdapter.deleteImages, so that the adapter's
 * removeItems runs when this runnable is executed rather than at deletion time.
 */
package com.cx.module.photo.ui.adapter;

import java.util.List;

class ImagesRefreshRunnable implements Runnable {

    final ImagesAdapter adapter;

    final List images;

    ImagesRefreshRunnable(ImagesAdapter adapter, List images) {
        this.adapter = adapter;
        this.images = images;
    }

    @Override
    public void run() {
        adapter.removeItems(images);
    }
}
