package com.cx.base.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A media-scanner connection kept open between connect and disconnect; files asked for before it
 * is connected are scanned once it is.
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
	private final MediaScannerConnection connection;
	private final List<String[]> pending = new ArrayList<String[]>();
	private MediaScanListener listener;

	public MediaScanner(Context context) {
		connection = new MediaScannerConnection(context.getApplicationContext(), this);
	}

	public void setListener(MediaScanListener listener) {
		this.listener = listener;
	}

	public void connect() {
		if (!connection.isConnected()) {
			connection.connect();
		}
	}

	public void disconnect() {
		synchronized (pending) {
			pending.clear();
		}
		connection.disconnect();
	}

	/** mimeType may be empty: the scanner then tells it from the file extension. */
	public void scanFile(String path, String mimeType) {
		String mime = mimeType == null || mimeType.length() == 0 ? null : mimeType;
		synchronized (pending) {
			if (!connection.isConnected()) {
				pending.add(new String[] {path, mime});
				return;
			}
		}
		connection.scanFile(path, mime);
	}

	@Override
	public void onMediaScannerConnected() {
		List<String[]> files;
		synchronized (pending) {
			files = new ArrayList<String[]>(pending);
			pending.clear();
		}
		for (String[] file : files) {
			connection.scanFile(file[0], file[1]);
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		MediaScanListener l = listener;
		if (l != null) {
			l.onScanCompleted(path, uri);
		}
	}
}
