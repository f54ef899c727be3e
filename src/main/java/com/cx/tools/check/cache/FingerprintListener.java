package com.cx.tools.check.cache;

/**
 * Told of each image's fingerprint: fp is the cached one (null when the image is new), fpr the
 * 64 '0'/'1' chars of the average hash (null when none could be made).
 */
public interface FingerprintListener<T> {
	void onFingerprint(Fingerprint fp, String path, T image, char[] fpr);
}
