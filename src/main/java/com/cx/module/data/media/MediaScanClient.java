/*
 * Receives MediaScannerConnection callbacks for a MediaScanner. Once connected it scans the
 * owner's pending request. When that scan completes it disconnects, notifies the listener if it is
 * still reachable and clears the pending request.
 */
package com.cx.module.data.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.cx.tools.log.LogHelper;

public class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

	final MediaScanner owner;

	public MediaScanClient(MediaScanner owner) {
		this.owner = owner;
	}

	@Override
	public void onMediaScannerConnected() {
		LogHelper.logInfo("SysMediaScanner", "onMediaScannerConnected");
		// If no request is pending, the connection stays open with nothing scanned.
		if (owner.pendingScan != null) {
			owner.scanner.scanFile(owner.pendingScan.getPath(), owner.pendingScan.getMimeType());
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		LogHelper.logInfo("SysMediaScanner", "onScanCompleted.");
		owner.scanner.disconnect();
		if (owner.listener != null) {
			ScanCompletedListener _listener = owner.listener.get();
			if (_listener != null) {
				_listener.onFileScanned(path, uri);
			}
		}
		owner.pendingScan = null;
	}

}
