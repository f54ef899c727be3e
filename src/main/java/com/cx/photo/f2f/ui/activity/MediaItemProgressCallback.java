/*
 * Byte-progress listener bound to a single media item on the download-more screen. Each
 * bytes/progress report is forwarded with that item to the activity's updateProgress.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.module.hotspot.ByteProgressListener;
import com.cx.module.huanji.model.MediaItem;

class MediaItemProgressCallback implements ByteProgressListener {
    final F2fDownloadMoreActivity activity;
    final MediaItem mediaItem;

    MediaItemProgressCallback(F2fDownloadMoreActivity activity, MediaItem mediaItem) {
        this.activity = activity;
        this.mediaItem = mediaItem;
    }

    @Override // com.cx.module.hotspot.ByteProgressListener
    public void onBytesProgress(long bytes, int progress) {
        this.activity.updateProgress(bytes, progress, this.mediaItem);
    }
}
