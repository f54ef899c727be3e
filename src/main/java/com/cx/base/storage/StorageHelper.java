/*
 * Static helpers for free space under the app's base storage directory, for external storage mount
 * state, and for the huanji directory path.
 */
package com.cx.base.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.cx.tools.utils.HuanjiStorage;

import java.io.File;

public class StorageHelper {

    public static long getAvailableBytes(Context context) {
        StatFs stat = new StatFs(HuanjiStorage.getBaseDir(context).getAbsolutePath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long availableSpace = availableBlocks * blockSize;
        // Under 10 MiB (10,485,760 bytes) reports 0, so a nearly full volume reads as full: 8 MiB
        // free returns 0.
        if (availableSpace < 10 * 1024 * 1024) {
            availableSpace = 0;
        }
        return availableSpace;
    }

    public static boolean isExternalMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static String getHuanjiDir(Context context) {
        // Built from StorageUtils' root, which is external storage or the cache directory; the
        // directory is created if missing, and the path keeps its trailing slash.
        String dir = StorageUtils.resolveStorageRoot(context) + "/huanji/";
        File df = new File(dir);
        if (!df.exists()) {
            df.mkdirs();
        }
        return dir;
    }

}
