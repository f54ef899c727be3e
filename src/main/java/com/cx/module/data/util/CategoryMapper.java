/*
 * Maps a scan center to the category string for its runtime class: apk, doc, music, video or
 * image.
 */
package com.cx.module.data.util;

import com.cx.base.model.BaseModel;
import com.cx.module.data.center.ApkCenter;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.center.DocCenter;
import com.cx.module.data.center.MusicDataCenter;
import com.cx.module.data.center.ScanCenter;
import com.cx.module.data.center.VideoDataLoader;

public class CategoryMapper {

	/**
	 * Checks run in the order shown and the first match wins; any other center, or null, gives
	 * null.
	 */
	public static String getCategoryName(ScanCenter<? extends BaseModel> scanCenter) {
		String category = null;
		if (scanCenter instanceof ApkCenter) {
			category = "apk";
		} else if (scanCenter instanceof DocCenter) {
			category = "doc";
		} else if (scanCenter instanceof MusicDataCenter) {
			category = "music";
		} else if (scanCenter instanceof VideoDataLoader) {
			category = "video";
		} else if (scanCenter instanceof ImageDataCenter) {
			category = "image";
		}
		return category;
	}
}
