/*
 * Wraps one MediaScannerConnection so a caller can ask the system media scanner to scan a single
 * file. scanFile records the request and connects, and MediaScanClient performs the scan and the
 * cleanup in its callbacks.
 */
package com.cx.module.data.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.lang.ref.WeakReference;

public class MediaScanner {
	MediaScannerConnection scanner = null;
	private MediaScanClient scannerClient = null;
	ScanRequest pendingScan = null;
	/**
	 * Held weakly so the scanner doesn't keep the listener alive; stays null with the one-argument
	 * constructor.
	 */
	WeakReference<ScanCompletedListener> listener;

	public MediaScanner(Context _context) {
		if (scannerClient == null) {
			scannerClient = new MediaScanClient(this);
		}
		if (scanner == null) {
			scanner = new MediaScannerConnection(_context, scannerClient);
		}
	}

	public MediaScanner(Context _context, ScanCompletedListener _listener) {
		this(_context);
		this.listener = new WeakReference<ScanCompletedListener>(_listener);
	}

	public void scanFile(String path, String mimeType) {
		// A call made before the previous scan completes replaces the earlier request.
		pendingScan = new ScanRequest(this, path, mimeType);
		scanner.connect();
	}
}
