/*
 * Callbacks from the receive code for per-file progress, the end of a device's task, a command's
 * outcome, and transPort reply text.
 */
package com.cx.module.huanji.hjclient;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;

public interface TransferListener
{
    
    public void onFileProgress(Device device, FileInfo fileInfo,
            ReceiveGroupFilesTask task);
    
    public void onTaskFinished(String uuid);
    
    public void onRequestResult(String action, Device device, boolean success);

    public void onMessage(String message);
}
