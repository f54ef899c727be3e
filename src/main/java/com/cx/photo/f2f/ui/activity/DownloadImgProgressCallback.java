/*
 * Byte-progress listener bound to one media item and the image group holding it. Each report is
 * forwarded with both to the activity's updateItemProgress, so the matching row is the one
 * updated.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.module.hotspot.ByteProgressListener;
import com.cx.module.huanji.model.MediaItem;
import com.cx.photo.f2f.logic.domain.ImageItem;

class DownloadImgProgressCallback implements ByteProgressListener {
    final F2fDownloadImgActivity activity;
    final MediaItem mediaItem;
    final ImageItem imageItem;

    DownloadImgProgressCallback(F2fDownloadImgActivity activity, MediaItem mediaItem, ImageItem imageItem) {
        this.activity = activity;
        this.mediaItem = mediaItem;
        this.imageItem = imageItem;
    }

    @Override // com.cx.module.hotspot.ByteProgressListener
    public void onBytesProgress(long bytes, int progress) {
        this.activity.updateItemProgress(bytes, progress, this.mediaItem, this.imageItem);
    }
}
