package com.cx.tools.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.cx.tools.log.LogHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

/**
 * Helper for checking inner hardware availability.
 */
public class StorageUtils {

	/**
	 * List of possible SD card mount points on Android devices.
	 */
	private static List<String> knownMountPoints = new LinkedList<String>();
	/**
	 * Each init() replaces this instance and reloads the mount point list.
	 */
	private static StorageUtils instance;
	private static IntentFilter mediaFilter = new IntentFilter();

	static {
		mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_CHECKING);
		mediaFilter.addAction(Intent.ACTION_MEDIA_NOFS);
		mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_SHARED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
		mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		mediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
		// With a data scheme set, the filter only matches intents whose data uses the file scheme.
		mediaFilter.addDataScheme("file");
	}

	/**
	 * This stays null until selectStorageRoot() finds a match. A later init() that finds none
	 * leaves the previous value in place.
	 */
	private static String storageRoot;
	private List<Object> volumes = new LinkedList<Object>();

	/**
	 * Creates helper for checking inner hardware availability.
	 */
	private StorageUtils() {
		// default blank
	}

	/**
	 * Must run before any helper that reads storageRoot, because the root is only chosen here.
	 */
	public static StorageUtils init(Context context) {
		instance = new StorageUtils();
		instance.loadMountPoints(context);
		return instance;
	}

	/**
	 * Current state of external storage device.
	 *
	 * @return Current state of external storage device.
	 */
	public static String getMediaState() {
		return Environment.getExternalStorageState();
	}

	/**
	 * Check if given string is empty (containing nothing but spaces).
	 *
	 * @param text String to check.
	 * @return Is given string is empty (containing nothing but spaces).
	 */
	public static boolean isBlank(String text) {
		// Null, empty and whitespace-only strings all count as blank.
		return text == null || "".equals(text.trim());
	}

	/**
	 * 比较两个目录是否相似。
	 *
	 * @param firstPath  目录1
	 * @param secondPath 目录2
	 * @return 是否相同
	 */
	private static boolean isSameContents(String firstPath, String secondPath) {
		boolean result = false;

		// Paths that StatFs cannot read both yield 0, so they pass this size test.
		if (getTotalBytes(firstPath) == getTotalBytes(secondPath)
				&& getAvailableBytes(firstPath) == getAvailableBytes(
				secondPath)) {

			File first = new File(firstPath);
			File second = new File(secondPath);
			String[] firFiles = first.list();
			String[] sedFiles = second.list();
			result = false;
			// Contents count as the same when both paths cannot be listed or both have the same
			// number of entries. Names are not compared.
			if (firFiles == null && sedFiles == null) {
				result = true;
			} else if (firFiles != null && sedFiles != null) {
				if (firFiles.length == sedFiles.length) {
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * Returns amount of total bytes of selected storage.
	 *
	 * @param storagePath Path for getting storage information.
	 * @return Amount of total bytes of selected storage.
	 */
	protected static long getTotalBytes(String storagePath) {
		long bytes = 0;
		try {
			StatFs stats = new StatFs(storagePath);
			int blockSize = stats.getBlockSize();
			int totalBlocks = stats.getBlockCount();
			// The long cast comes before multiplying so large volumes do not overflow int. For
			// example, 1,000,000 blocks × 4096 bytes = 4,096,000,000, which is over
			// Integer.MAX_VALUE.
			bytes = (long) totalBlocks * blockSize;

		} catch (Exception e) {
			// Any failure leaves the result at 0.
			LogHelper.logError("Exception", "" + e);
		}
		return bytes;
	}

	/**
	 * Mount state of the selected storage root.
	 *
	 * @return Mounted if the selected storage root is writable; unmounted otherwise.
	 */
	public static String getMountState() {
		return isStorageWritable() ? Environment.MEDIA_MOUNTED
				: Environment.MEDIA_UNMOUNTED;
	}

	private void loadMountPoints(Context context) {
		// get the volumes
		knownMountPoints = listVolumePaths(context);

		knownMountPoints.add("/mnt/emmc");
		knownMountPoints.add("/mnt/extsdcard");
		knownMountPoints.add("/mnt/ext_sdcard");
		knownMountPoints.add("/sdcard-ext");
		knownMountPoints.add("/mnt/sdcard-ext");
		knownMountPoints.add("/sdcard2");
		knownMountPoints.add("/sdcard");
		knownMountPoints.add("/mnt/sdcard2");
		knownMountPoints.add("/mnt/sdcard");
		knownMountPoints.add("/sdcard/sd");
		knownMountPoints.add("/sdcard/external");
		knownMountPoints.add("/flash");
		knownMountPoints.add("/mnt/flash");
		knownMountPoints.add("/mnt/sdcard/external_sd");
		knownMountPoints.add("/mnt/external1");
		knownMountPoints.add("/mnt/sdcard/extra_sd");
		knownMountPoints.add("/mnt/sdcard/_ExternalSD");
		knownMountPoints.add("/mnt/extrasd_bin");
		knownMountPoints.add("/storage/extSdCard");
		knownMountPoints.add("/storage/sdcard0");
		knownMountPoints.add("/storage/sdcard1");
		knownMountPoints.add("/mnt/extsd");
		// 判断哪个路径可用
		selectStorageRoot();
	}

	/**
	 * @param path  路径1
	 * @param path2 路径2
	 * @return true 这两个路径代表同一个设备
	 */
	private static boolean isSameVolume(String path, String path2) {
		// A blank path counts as the same volume, so blank entries are never selected. Paths also
		// match case-insensitively, with or without a leading "/mnt", so "/sdcard" and
		// "/mnt/sdcard" are equal.
		return isBlank(path) || isBlank(path2) || path.trim().toLowerCase()
				.equals(path2.trim().toLowerCase())
				|| path2.trim().toLowerCase().equals(
				("/mnt" + path).trim().toLowerCase())
				|| path.trim().toLowerCase()
				.equals(("/mnt" + path2).trim().toLowerCase());

	}

	/**
	 * Returns amount of available bytes of selected storage.
	 *
	 * @param storagePath Path for getting storage information.
	 * @return Amount of available bytes of selected storage.
	 */
	protected static long getAvailableBytes(String storagePath) {
		long bytes = 0;
		try {
			StatFs stats = new StatFs(storagePath);
			int blockSize = stats.getBlockSize();
			int blockCount = stats.getAvailableBlocks();
			bytes = (long) blockCount * blockSize;
		} catch (Exception e) {
			LogHelper.logError("Exception", "" + e);
		}

		return bytes;
	}

	private List<String> listVolumePaths(Context context) {
		List<String> listPath = new LinkedList<String>();
		// Volumes are read by reflection only from HONEYCOMB_MR2 on. Earlier versions rely on the
		// fixed path list alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			StorageManager storageManager = (StorageManager) context
					.getSystemService(Context.STORAGE_SERVICE);
			try {
				Method getVolumeList = storageManager.getClass().getMethod(
						"getVolumeList");
				Method getPath = Class.forName(
						"android.os.storage.StorageVolume").getMethod("getPath");
				Object invokeVolumeList = getVolumeList.invoke(storageManager);
				Object[] volumes = (Object[]) invokeVolumeList;
				if (volumes != null && volumes.length > 0) {
					for (Object v : volumes) {
						String path = (String) getPath.invoke(v);
						listPath.add(path);
					}

				}
			} catch (Exception e) {
				// A failure part-way through keeps the paths already added and is only printed.
				e.printStackTrace();
			}
		}
		return listPath;
	}

	protected static boolean isMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * Checks does application have write permissions for given storage root.
	 *
	 * @return Does application have write permissions for given storage root.
	 */
	protected static boolean isStorageWritable() {
		// A null, blank or missing root counts as not writable.
		if (!isBlank(getStorageRoot())) {
			File storage = new File(getStorageRoot());
			if (storage.exists()) {
				return storage.canWrite();
			}
		}
		return false;
	}

	/**
	 * Check write permissions for given path.
	 *
	 * @param path Path to check write permission.
	 * @return Is write permissions for given path.
	 */
	private static boolean canWriteDir(String path) {
		File dir = new File(path);
		// Unlike isWritableDir(), this check does not require a directory or read access.
		return dir.exists() && dir.canWrite();
	}

	/**
	 * Returns path to directory for external storage as String.
	 *
	 * @return Path to directory for external storage as String.
	 */
	protected static String getExternalAppDir() {
		return getExternalRootSlash() + "huanji";
	}

	/**
	 * Returns path to directory on the selected storage root as String.
	 *
	 * @return Path to directory on the selected storage root as String.
	 */
	protected static String getStorageAppDir() {
		return getStorageRootSlash() + "huanji";
	}

	/**
	 * Returns selected storage root path with a trailing slash.
	 *
	 * @return Selected storage root path with a trailing slash.
	 */
	protected static String getStorageRootSlash() {
		// The trailing slash lets callers append a child name, as getStorageAppDir() does.
		return storageRoot + "/";
	}

	/**
	 * Returns path to root of external storage.
	 *
	 * @return Path to root of external storage.
	 */
	protected static String getExternalRootSlash() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	/**
	 * Returns path to the selected storage root.
	 *
	 * @return Path to the selected storage root.
	 */
	public static String getStorageRoot() {
		return storageRoot;
	}

	/**
	 * Returns path as String to root of external storage.
	 *
	 * @return Path as String to root of external storage.
	 */
	public static String getExternalRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Returns amount of total bytes of external storage.
	 *
	 * @return Amount of total bytes of external storage.
	 */
	protected static long getExternalTotalBytes() {
		long bytes = 0;
		// Returns 0 unless external storage reports MEDIA_MOUNTED.
		if (isMounted()) {
			try {
				File root = Environment.getExternalStorageDirectory();
				StatFs stats = new StatFs(root.getPath());
				bytes = (long) stats.getBlockCount()
						* stats.getBlockSize();
			} catch (Exception e) {
				LogHelper.logError("Exception", "" + e);
			}
		}
		return bytes;
	}

	/**
	 * Returns amount of total bytes of the selected storage root.
	 *
	 * @return Amount of total bytes of the selected storage root.
	 */
	protected static long getStorageTotalBytes() {
		long bytes = 0;
		// Returns 0 when the selected root is not writable.
		if (isStorageWritable()) {
			try {
				File root = new File(getStorageRoot());
				StatFs stats = new StatFs(root.getPath());
				bytes = (long) stats.getBlockCount()
						* stats.getBlockSize();
			} catch (Exception e) {
				LogHelper.logError("Exception", "" + e);
			}
		}
		return bytes;
	}

	/**
	 * Test if external storage is removable (ie: SD card).
	 *
	 * @return Is external storage is removable (ie: SD card).
	 */
	@SuppressLint("NewApi")
	protected static boolean isExternalRemovable() {
		// Before GINGERBREAD, external storage is always treated as removable.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? Environment.isExternalStorageRemovable() : true;
	}

	/**
	 * Returns amount of available bytes of the selected storage root.
	 *
	 * @return Amount of available bytes of the selected storage root.
	 */
	protected static long getStorageAvailableBytes() {
		long bytes = 0;
		if (isStorageWritable()) {
			try {
				File root = new File(getStorageRoot());
				StatFs stats = new StatFs(root.getPath());
				bytes = (long) stats.getAvailableBlocks()
						* stats.getBlockSize();
			} catch (Exception e) {
				LogHelper.logError("Exception", "" + e);
			}
		}
		return bytes;
	}

	/**
	 * Returns amount of available bytes of external storage.
	 *
	 * @return Amount of available bytes of external storage.
	 */
	public static long getExternalAvailableBytes() {
		long bytes = 0;
		try {
			File root = Environment.getExternalStorageDirectory();
			// Unlike getExternalTotalBytes(), there is no mounted check here. Only a null root or
			// a StatFs failure gives 0.
			if (root != null) {
				StatFs stats = new StatFs(root.getPath());
				bytes = (long) stats.getAvailableBlocks()
						* stats.getBlockSize();
			}
		} catch (Exception e) {
			LogHelper.logError("Exception", "" + e);
		}
		return bytes;
	}

	/**
	 * Search alternative volume for storage and select it.
	 */
	private static void selectStorageRoot() {
		String externalVolume = getExternalRoot();
		int length = knownMountPoints.size();
		// The first entry that is not the external root, is writable, and does not look like a
		// copy of the external root becomes storageRoot.
		for (int i = 0; i < length; i++) {
			if (!isSameVolume(externalVolume, knownMountPoints.get(i))
					&& canWriteDir(knownMountPoints.get(i))) {
				// 如果两个路径所标识的文件夹相似则跳过该路径
				if (isSameContents(externalVolume, knownMountPoints.get(i))) {
					continue;
				}
				storageRoot = knownMountPoints.get(i);
				break;
			}
		}
	}

}
