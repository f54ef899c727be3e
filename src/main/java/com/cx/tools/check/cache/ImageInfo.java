/*
 * Carries one image's record, file, fingerprint and time in seconds through grouping. A group key
 * of -1 means none yet; the grouper turns it into 0 before comparing.
 */
package com.cx.tools.check.cache;

import java.io.File;

public class ImageInfo<T extends ImageCheckResult> {
	public ImageInfo(T aImgPath, File imgFile, char[] pFinger, boolean exif) {
		item = aImgPath;
		file = imgFile;
		fingerprint = pFinger;
		exifDated = exif;
	}

	public long getGroupKey() {
		return groupKey;
	}

	@Override
	public String toString() {
		return String.format("{file:%s, fingerprint:%s}", file, (fingerprint == null ? null: new String(fingerprint)));
	}
	protected  long groupKey = -1;
	protected T item;
	protected File file;
	protected char[] fingerprint;
	protected boolean exifDated;
	protected long time;
}
