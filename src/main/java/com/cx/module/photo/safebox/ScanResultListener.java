/*
 * Receives a scanned file's path and URI, null if scanning failed.
 */
package com.cx.module.photo.safebox;

import android.net.Uri;

public interface ScanResultListener {
    void onScanCompleted(String path, Uri uri);
}
