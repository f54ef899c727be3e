package com.cx.module.data.media;

/**
 * One file waiting for the media scanner of its owner: set by MediaScanner.scanFile, scanned once
 * the connection is up.
 */
class ScanRequest {
	final MediaScanner owner;
	private final String path;
	private final String mimeType;

	ScanRequest(MediaScanner owner, String path, String mimeType) {
		this.owner = owner;
		this.path = path;
		this.mimeType = mimeType;
	}

	String getPath() {
		return path;
	}

	String getMimeType() {
		return mimeType;
	}
}
