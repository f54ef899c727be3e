package com.cx.module.photo.safebox;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.cx.tools.log.LogHelper;

public class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient{
    final MediaScanQueue queue;

    public MediaScanClient(MediaScanQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onMediaScannerConnected() {
        LogHelper.logInfo("SysMediaScanner", "onMediaScannerConnected");
        if (queue.pendingScans.size() > 0) {
            for (PendingScan scan : queue.pendingScans) {
                queue.connection.scanFile(scan.getPath(), scan.getMimeType());
            }
            queue.pendingScans.clear();
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        LogHelper.logInfo("SysMediaScanner", "onScanCompleted."+path);
        if (queue.listenerRef != null) {
            ScanResultListener listener = queue.listenerRef.get();
            if (listener != null) {
                listener.onScanCompleted(path, uri);
            }
        }
    }
}
