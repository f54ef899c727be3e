/*
 * Receives one call per image during grouping, with processed and total counts.
 */
package com.cx.tools.check.cache;

public interface ProgressListener {
	public <T extends ImageCheckResult> void onProgress(T r, char[] fingerprint, boolean exif, int total, int processed, boolean fresh);
}
