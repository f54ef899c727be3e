package com.cx.tools.check.cache;

/**
 * Progress of a face check run (FaceDetector): the count once, each image before and after its
 * check, and the end.
 */
public interface ImageCheckCallback {
    void onDetectCountChanged();

    void onDetectItem(ImageCheckResult result);

    void onDetectProgress(int total, int progress, boolean isFace, ImageCheckResult result, long usedTime);

    void onDetectFinish();
}
