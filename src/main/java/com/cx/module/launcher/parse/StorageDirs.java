/*
 * Picks a storage root and creates directories under it, using external storage when it is mounted
 * and the app's cache directory otherwise.
 */
package com.cx.module.launcher.parse;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StorageDirs {

	public static final String TAG = StorageDirs.class.getSimpleName();

	public static File getExternalDir() {

		// Any state other than MEDIA_MOUNTED, including a read-only mount, yields null here.
		boolean canRead = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (!canRead) {
			return null;
		}
		return Environment.getExternalStorageDirectory();
	}

	public static File getBaseDir(Context context) {
		File storage = getExternalDir();
		if (storage != null) {
			return storage;
		} else {
			// Falls back to the internal cache directory, which the system may clear along with
			// the app's cache.
			return context.getCacheDir();
		}
	}

	/**
	 * 获取存储根目录下的目录，不存在时创建
	 *
	 * @return 目录
	 */
	public static File getOrCreateDir(Context context, String path) {

		File storage = getBaseDir(context);
		// A path with a leading slash is still placed under storage: root /sdcard with
		// /huanji/launcher/ gives /sdcard/huanji/launcher.
		storage = new File(storage, path);
		if (!storage.exists()) {
			storage.mkdirs();
		}
		return storage;
	}

	/**
	 * 下载目录
	 *
	 * @return 下载目录
	 */
	public static File getDownloadDir(Context context) {

		File dirBase = StorageDirs.getOrCreateDir(context, "/huanji/download/");
		if (!dirBase.exists()) {
			dirBase.mkdirs();
		}
		return dirBase;
	}

	/**
	 * 获取到图片目录地址，文件就存放到这里
	 *
	 * @return 图片目录
	 */
	public static File getPhotosDir(Context context) {
		File file = StorageDirs.getOrCreateDir(context, "/huanji/launcher/PHOTOS");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

}
