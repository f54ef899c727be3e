/*
 * Connection client for MediaScanQueue. On connect it marks the queue ready and sends every queued
 * scan, and it forwards each finished scan to the listener while that listener is still reachable.
 */
package com.cx.module.photo.safebox;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient{
    final MediaScanQueue queue;

    public MediaScanClient(MediaScanQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onMediaScannerConnected() {
        LogHelper.logInfo("SysMediaScanner", "onMediaScannerConnected");
        List<PendingScan> scans;
        // Copy and clear under the lock, then scan outside it; once ready is true, new requests
        // skip the queue, so none is lost or sent twice.
        synchronized (queue.pendingScans) {
            queue.ready = true;
            scans = new ArrayList<>(queue.pendingScans);
            queue.pendingScans.clear();
        }
        for (PendingScan scan : scans) {
            queue.connection.scanFile(scan.getPath(), scan.getMimeType());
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
