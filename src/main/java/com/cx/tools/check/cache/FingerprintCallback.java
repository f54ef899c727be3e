/*
 * Turns a computed fingerprint into an entry on the owner's shared image list, and saves a new
 * cached fingerprint first when none was passed in. Nothing happens once the owner is stopped or
 * when the fingerprint is null.
 */
package com.cx.tools.check.cache;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class FingerprintCallback implements FingerprintListener<ImageCheckResult> {
	final SimilarImageFinder owner;

	FingerprintCallback(SimilarImageFinder owner) {
		this.owner = owner;
	}

	@Override
	public void onFingerprint(Fingerprint fp, String path, ImageCheckResult r, char[] fpr) {

		if (owner.stopped.get()) {
			//中断进行后续操作
			return;
		}

		if (fpr == null) {
			return;
		}
		long createTime = fp != null ? fp.createTime : r.getAdd_date();
		try {
			ExifInterface exif = new ExifInterface(path);
			String timestr = exif.getAttribute(ExifInterface.TAG_DATETIME);
			if (!TextUtils.isEmpty(timestr)) {
				// The text is parsed in the default time zone and stored in seconds, the unit the
				// grouper multiplies by 1000; a read or parse failure keeps the earlier time.
				Date datetime = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(timestr);
				createTime = (datetime.getTime() / 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		File imgFile = new File(path);
		if (fp == null) {
			fp = new Fingerprint(imgFile, fpr, createTime, -1);
			owner.cache.saveFingerprint(fp);
		}

		// exifDated is false here, so the grouper matches this image by fingerprint, not by a
		// cached group key.
		ImageInfo<ImageCheckResult> fileInfo = new ImageInfo<ImageCheckResult>(r, imgFile, fpr, false);
		fileInfo.groupKey = fp.getGroupId();
		fileInfo.time = createTime;
		owner.infos.add(fileInfo);
	}
}
