package com.cx.base.util;

import android.net.Uri;

/**
 * Told when MediaScanner has added a file to the media store.
 */
public interface MediaScanListener {
	void onScanCompleted(String path, Uri uri);
}
