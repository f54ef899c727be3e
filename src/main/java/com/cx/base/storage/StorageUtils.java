/*
 * Static storage helpers that resolve the storage root, pick a file name that does not collide,
 * test whether external storage is full, and insert an SDK suffix into a path.
 */
package com.cx.base.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.cx.tools.log.LogHelper;

import java.io.File;

public class StorageUtils {
	
	
	public static String storageRoot = null;
	/**
	 * Null until the first resolveStorageRoot call, then overwritten on every call.
	 */
	public static String huanjiDir = null;

	
	public static String resolveStorageRoot(Context ctx) {
		String storageRoot = null;
		
		String state = Environment.getExternalStorageState();
		// Mounted external storage wins; otherwise the app's cache directory is used, so the root
		// can change between calls as mount state changes.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			storageRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath()).getAbsolutePath();
		} else {
			storageRoot = ctx.getCacheDir().getAbsolutePath();
		}
		
		huanjiDir = storageRoot + "/huanji/";
		return storageRoot;
	}
	
	/**
	 * A missing directory is created and the name returned unchanged; otherwise a counter is
	 * inserted before the extension until the name is free.
	 */
	public static String uniqueFileName(String path, String fileName) {
		boolean flag = false;
		LogHelper.logInfo("FileSystemManager", "dir=" + path + ", fileName=" + fileName);
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		} else {
			// For "photo.jpg" taken, tries "photo_0.jpg", then "photo_1.jpg", and so on;
			// ".nomedia" has its dot at index 0 and becomes "_0.nomedia".
			if (new File(path + "/"+ fileName).exists()) {
				int index = fileName.lastIndexOf(".");
				// no extension: append the counter to the whole name
				if (index < 0) {
					index = fileName.length();
				}
				String before = fileName.substring(0, index);
				String after = fileName.substring(index);
				int i = 0;
				while (!flag) {
					String tmp = before + "_" + i + after;
					if (!new File(path + "/" + tmp).exists()) {
						flag = true;
						fileName = tmp;
					}
					i++;
				}
			}
		}
		return fileName;
	}
	
	public static boolean isExternalStorageFull()
	{
			// Full means mounted with zero free bytes; unlike StorageHelper, no 10 MiB floor
			// applies.
			if( isExternalMounted() && (getAvailableExternalBytes() <= 0) )		
				return true;
			else
				return false;
	}
	
	public static String addSdkSuffix(String originalPath, String suffix) {
		if (originalPath != null) {
			int lastDotIdx = originalPath.lastIndexOf(".");
			// Requiring index 1 or more leaves a path with no dot, or a dot only at the start,
			// unchanged; "b.apk" with "v2" becomes "b_sdk_v2.apk".
			if (lastDotIdx >= 1) {
				originalPath = originalPath.substring(0, lastDotIdx) + "_sdk_" + suffix + originalPath.substring(lastDotIdx);
			}
		}
		return originalPath;
	}
	
    private static long getAvailableExternalBytes() {
		File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}
    
    public static boolean isExternalMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}
}
