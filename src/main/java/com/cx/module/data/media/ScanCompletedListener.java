/*
 * Callback that receives the scanned file's path and the Uri the scanner reports.
 */
package com.cx.module.data.media;

import android.net.Uri;

public interface ScanCompletedListener {
	public void onFileScanned(String path, Uri uri);
}
