/*
 * Forwards download progress for one media item to the download-more activity's updateProgress.
 * The item is kept so each report updates the right entry.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.module.hotspot.ByteProgressListener;
import com.cx.module.huanji.model.MediaItem;

class MediaItemProgressListener implements ByteProgressListener {
    final F2fDownloadMoreActivity activity;
    final MediaItem mediaItem;

    MediaItemProgressListener(F2fDownloadMoreActivity activity, MediaItem mediaItem) {
        this.activity = activity;
        this.mediaItem = mediaItem;
    }

    @Override // com.cx.module.hotspot.ByteProgressListener
    public void onBytesProgress(long bytes, int progress) {
        this.activity.updateProgress(bytes, progress, this.mediaItem);
    }
}
