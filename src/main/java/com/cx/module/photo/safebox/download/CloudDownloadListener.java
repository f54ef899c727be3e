/*
 * Callback contract a download task uses to report status changes, progress with speed, and errors
 * with a code, each with its image model.
 */
package com.cx.module.photo.safebox.download;

import com.cx.module.data.model.ImagesModel;

public abstract interface CloudDownloadListener {
    public boolean isSkipped(ImagesModel model);
    public void onError(TaskKeyProvider keyProvider, int errorCode, ImagesModel model);
    public void onProgress(TaskKeyProvider keyProvider, int progress, long speed,ImagesModel model);
    public void onStatusChanged(TaskKeyProvider keyProvider, int status, ImagesModel model);
}
