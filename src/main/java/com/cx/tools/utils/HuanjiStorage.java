/*
 * Resolves file locations under a "huanji" folder. The root is mounted external storage, or the
 * app cache directory when storage is not mounted. Every path starts from getBaseDir, and most
 * directory getters go through getSubDir, which creates the folder when absent. Some getters only
 * build File objects for files or folders below those directories without creating them, while
 * getOrCreateFile and getCacheLogDir create their targets. No state is kept, and each call
 * re-reads the storage state.
 */
package com.cx.tools.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.cx.tools.log.LogHelper;

import java.io.File;
import java.io.IOException;

public class HuanjiStorage {
    public static final String TAG = HuanjiStorage.class.getSimpleName();

    // External storage root when mounted, otherwise the app's cache directory
    public static File getBaseDir(Context context) {
        File path = getExternalStorageDir();
        return path == null ? context.getCacheDir() : path;
    }

    public static File getDownloadDir(Context context) {
        File dir = getSubDir(context, "/huanji/download/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getApkIconDir(Context context) {
        File dir = getSubDir(context, "/huanji/.apk_icon/");
        return dir;
    }

    public static File getF2fIconDir(Context context) {
        File dir = getSubDir(context, "/huanji/.f2f_icon/");
        return dir;
    }

    public static File getF2fPhotoDir(Context context) {
        File dir = getSubDir(context, "/huanji/f2f_photo/");
        return dir;
    }

    public static File getSubDir(Context context, String subPath) {
        File base = getBaseDir(context);
        // A leading slash in subPath still stays under base, because File(parent, child) joins the
        // two; with base /storage/emulated/0 and "/huanji/download/", the result is
        // /storage/emulated/0/huanji/download.
        File dir = new File(base, subPath);
        if (!dir.exists()) {
            // The result of mkdirs is not examined, so callers receive the File whether or not
            // creation succeeded.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Gives null when storage is not mounted; unlike getBaseDir there is no cache fallback, so
     * callers must handle null.
     */
    public static String getExternalStoragePath() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            return Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        }
        return null;
    }

    public static File getExternalStorageDir() {
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    public static File getOrCreateFile(Context context, String filePath) {
        File file = new File(getBaseDir(context), filePath);
        // Parent folders are created first because createNewFile throws when the parent directory
        // is missing.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // An IOException is only logged, and the File is still returned even though it may
                // not exist.
                LogHelper.logThrowable(TAG,
                        "getHjCacheParent(context):" + getBaseDir(context).toString(), e);
            }
        }
        return file;
    }

    public static String getHuanjiDirPath(Context ctx) {
        File file = getHuanjiDir(ctx);
        String path = file.getPath();
        // Adds a trailing separator so callers can append names by string concatenation, e.g.
        // ".../huanji" becomes ".../huanji/".
        if (!TextUtils.isEmpty(path) && !path.endsWith(File.separator)) {
            path += File.separator;
        }
        return path;
    }

    public static File getHuanjiDir(Context context) {
        File dir = getSubDir(context, "/huanji/");
        return dir;
    }

    public static File getOldDeviceFile(Context context, String deviceId) {
        // deviceId becomes a subfolder, giving <huanji>/<deviceId>/.oldDevice.json; that subfolder
        // is not created here.
        return new File(getHuanjiDir(context), deviceId + File.separatorChar
                + ".oldDevice.json");
    }

    public static File getOldInstallFile(Context context, String deviceId) {
        return new File(getHuanjiDir(context), deviceId + File.separatorChar
                + ".oldInstall.json");
    }

    public static File getDeviceFile(Context context) {
        return getOrCreateFile(context, "/huanji/.device.dat");
    }

    public static File getLogDir(Context context) {
        File logBasePath = getSubDir(context, "/huanji/.log/");
        String packageName = context.getApplicationInfo().packageName;
        // The per-package folder is returned without being created, unlike getCacheLogDir.
        return new File(logBasePath, packageName);
    }

    public static File getCacheLogDir(Context context) {
        File cacheLogBasePath = getSubDir(context, "/huanji/.cachelog/");
        String packageName = context.getApplicationInfo().packageName;
        File cacheLogPath = new File(cacheLogBasePath, packageName);
        if (!cacheLogPath.exists()) {
            cacheLogPath.mkdirs();
        }
        return cacheLogPath;
    }

    public static File getShortcutDataFile(Context context) {
        File dir = getSubDir(context, "/huanji/launcher/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, File.separatorChar + ".shortcut.data");
    }

    public static File getPolicyFile(Context context, String deviceId) {
        File dir = getSubDir(context, "/huanji/.policy/");
        String packageName = context.getApplicationInfo().packageName;
        // Builds <huanji>/.policy/<package>/<deviceId>; the package folder and the file are not
        // created.
        return new File(dir, packageName + File.separator + deviceId);
    }
}
