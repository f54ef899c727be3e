/*
 * Queues media-scan requests until the scanner connection is up, then passes them to
 * MediaScannerConnection. scanFile either scans at once or adds the request to pendingScans, which
 * MediaScanClient drains when the connection opens. pendingScans also serves as the lock for
 * ready. Callers must call connect() for queued files to be scanned, and after disconnect() new
 * requests queue again.
 */
package com.cx.module.photo.safebox;

import android.media.MediaScannerConnection;

import com.cx.module.photo.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体扫描任务队列、媒体扫描连接
 */
public class MediaScanQueue {
    private MediaScanClient client = null;
    MediaScannerConnection connection = null;
    /**
     * Weak, so the listener can be collected; results for it are then dropped.
     */
    WeakReference<ScanResultListener> listenerRef;
    List<PendingScan> pendingScans = new ArrayList<>();
    /** Set by MediaScanClient once connected; guarded by pendingScans. */
    boolean ready;

    public MediaScanQueue() {
        if (client == null) client = new MediaScanClient(this);
        if (connection == null) connection = new MediaScannerConnection(MyApplication.appContext, client);
    }

    public void setListener(ScanResultListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /**
     * Returns true only if the scan was sent now and false if it was queued; it needs both ready,
     * which is set only in onMediaScannerConnected, and a live connection.
     */
    public synchronized boolean scanFile(String path, String mimeType) {
        PendingScan scan = new PendingScan(path, mimeType);
        // not connected, add file to queue and wait to be scanned
        boolean connected = isConnected();
        synchronized (pendingScans) {
            if (!ready || !connected) {
                pendingScans.add(scan);
                return false;
            }
        }
        if (scan != null)
            connection.scanFile(scan.getPath(), scan.getMimeType());
        return true;
    }

    public synchronized void connect() {
        if (!isConnected()) connection.connect();
    }

    public synchronized void disconnect() {
        synchronized (pendingScans) {
            ready = false;
        }
        if (isConnected()) connection.disconnect();
    }
}
