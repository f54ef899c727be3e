package com.cx.tools.check.cache;

/**
 * Progress of a compression run (ImageDetector). savedBytes in onCompressProgress is above 0 when
 * the image was made smaller, 0 when that failed and -2 when the storage was full.
 */
public interface ImageProcessCallback {
    void onCompressCountChanged();

    void onCompressItem(ImageCheckResult result);

    void onCompressProgress(int total, int progress, ImageCheckResult result, long savedBytes, long usedTime);

    void onCompressFinish(int count);
}
