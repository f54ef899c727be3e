/*
 * Callbacks that FileUploader.notifyListener routes upload events to, one method per event type.
 */
package com.cx.module.photo.safebox.upload;

public interface UploadListener {
    void onProgress(int finishedChunksNum, long position);
    void onChunkUploaded(boolean isFinished);
    void onPrepare();
    void onError(int code);
    void onRunning();
}
