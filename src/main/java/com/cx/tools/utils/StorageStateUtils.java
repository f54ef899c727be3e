package com.cx.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * Class for checking external and inner storages state.
 */
public class StorageStateUtils {

    /**
     * -1 means "not read yet". Once loaded, the value is kept until setSdcardState() saves a new
     * one, after which getCachedState() reads the stored value again.
     */
    private static int cachedState = -1;
    public static String sdcardPath = null;

    public static int getCachedState(Context context) {
        if (cachedState == -1) {
            cachedState = readSdcardState(context);
        }
        return cachedState;
    }

    /**
     * Reads an int value from default shared preferences.
     *
     * @return Stored value or the given default.
     */
    public static int getPreferenceInt(Context context, String key, int defValue) {

        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(context);

        return pre.getInt(key, defValue);
    }

    /**
     * Set which storage to write on.
     */
    public static void setSdcardState(Context context, int state) {
        // Only 0 and 1 are stored as given. Any other value is replaced by 0 when external storage
        // is non-removable, and by 1 otherwise.
        if (state == 0 || state == 1) {
            putPreferenceInt(context, "sdcard_state_key", state);
        } else {
            if (isNonRemovable()) {
                putPreferenceInt(context, "sdcard_state_key", 0);
            } else {
                putPreferenceInt(context, "sdcard_state_key", 1);
            }

        }
        cachedState = -1;
    }



    public static boolean hasStorageChanged() {
        // If the storage root is not writable, storage counts as unchanged.
        if (StorageUtils.isStorageWritable()) {
            long currentStorageSize = getCurrentTotalSize();
            // The current and other sizes read the same two sources, only swapped by
            // isNonRemovable(). This comparison is therefore always external total versus
            // storage-root total.
            long selectedStorageSize = getOtherTotalSize();
            //对于卸载下SD卡长度为0的情况
            //没有卸载的情况下，会不会出现应用外部存放路径与内部存储路径长度相等情况
            if (currentStorageSize == selectedStorageSize) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Check write permissions for given path.
     *
     * @param path Path to check write permission.
     * @return Is write permissions for given path.
     */
    private static boolean isWritableDir(String path) {
        File dir = new File(path);
        // The path must exist, be a directory, and be both readable and writable.
        return dir.exists() && dir.isDirectory() && dir.canRead() && dir.canWrite();
    }

    /**
     * Reads the saved sdcard state from preferences.
     *
     * @return Saved sdcard state, or -1 if none is saved.
     */
    public static int readSdcardState(Context context) {

        // -1 is returned when no state has been saved.
        return getPreferenceInt(context, "sdcard_state_key", -1);

    }

    public static long getCurrentTotalSize() {
        //如果当前保存的是内部存储
        if (isNonRemovable()) {
            return StorageUtils.getExternalTotalBytes();
        } else {
            return StorageUtils.getStorageTotalBytes();
        }
    }

    public static void putPreferenceInt(Context context, String key, int value) {
        SharedPreferences sharePre = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharePre.edit();
        editor.putInt(key, value);
        // apply() writes to disk asynchronously. Reads from the same preferences in this process
        // see the new value at once.
        editor.apply();
    }

    /**
     * 取出已认识的外部SD卡的总容量
     */
    public static long getOtherTotalSize() {
        //如果当前保存的是内部存储
        if (!isNonRemovable()) {

            return StorageUtils.getExternalTotalBytes();
        } else {
            return StorageUtils.getStorageTotalBytes();
        }

    }

    /**
     * Returns the state of the selected storage.
     *
     * @return Selected storage state.
     */
    public static String getStorageStateText(Context context) {
        // Internal selection reports the external storage state. Otherwise the state is derived
        // only from whether the storage root is writable.
        if (useInternalStorage(context)) {
            return StorageUtils.getMediaState();
        } else {
            return StorageUtils.getMountState();
        }
    }

    /**
     * Get available size of the current storage.
     *
     * @return Available size of the current storage.
     */
    public static long getCurrentAvailableSize() {
        //如果当前保存的是内部存储
        if (isNonRemovable()) {

            return StorageUtils.getExternalAvailableBytes();
        } else {

            return StorageUtils.getStorageAvailableBytes();
        }
    }

    /**
     * True if we should use internal file storage instead of sdcard.
     *
     * @return True if default file storage state is internal storage; false - otherwise.
     */
    private static boolean isNonRemovable() {
        return !StorageUtils.isExternalRemovable();
    }

    /**
     * 当前选择的内存类型
     *
     * @return 内部存在 = true; 外部存在 = false
     */
    private static boolean useInternalStorage(Context context) {

        boolean useInternal;
        //如果卸载了外部存储
        if (hasStorageChanged()) {

            //如果当前可用
            if (getCachedState(context) == 0 && isWritableDir(StorageUtils.getExternalAppDir())) {
                useInternal = true;
            } else if (getCachedState(context) == 1 && isWritableDir(StorageUtils.getStorageAppDir())) {
                useInternal = false;
            } else {

                //判断内外存储哪个可用，并置状态
                useInternal = checkSdcardState(context);

            }

        } else {
            //如果没有卸载
            useInternal = true;
        }

        return useInternal;
    }

    /**
     * 检测当前存储情况
     *
     * @return 内部存在 = true; 外部存在 = false
     */
    private static boolean checkSdcardState(Context context) {
        boolean result;
        // If the storage root is not writable, the result is true and nothing is saved.
        if (StorageUtils.isStorageWritable()) {
            if (isWritableDir(StorageUtils.getStorageAppDir())) {
                // The root app directory is preferred: 1 is saved and false is returned. Only when
                // it fails is the external app directory tried, which saves 0.
                setSdcardState(context, 1);
                result = false;
            } else {
                if (isWritableDir(StorageUtils.getExternalAppDir())) {
                    setSdcardState(context, 0);
                    result = true;
                } else {
                    // When neither app directory is writable, 1 is saved and false is returned.
                    setSdcardState(context, 1);
                    result = false;
                }
            }

        } else {
            result = true;
        }
        return result;
    }

    /**
     * Get total size which stored on selected storage.
     *
     * @return Total size which stored on selected storage.
     */
    public static long getTotalSizeFor(Context context) {
        // Here "internal" maps to the external storage directory, and the other case maps to the
        // selected storage root.
        if (useInternalStorage(context)) {

            return StorageUtils.getExternalTotalBytes();
        } else {
            return StorageUtils.getStorageTotalBytes();
        }
    }

    /**
     * 取出未选择的存储空间的可用容量
     */
    public static long getOtherAvailableSize() {
        //如果当前保存的是内部存储
        if (!isNonRemovable()) {

            return StorageUtils.getExternalAvailableBytes();
        } else {
            return StorageUtils.getStorageAvailableBytes();
        }

    }

    /**
     * Get available size of selected storage.
     *
     * @return Available size of selected storage.
     */
    public static long getAvailableSizeFor(Context context) {

        // Same mapping as getTotalSizeFor(): internal reads external storage, otherwise the
        // selected root.
        if (useInternalStorage(context)) {
            return StorageUtils.getExternalAvailableBytes();
        } else {
            return StorageUtils.getStorageAvailableBytes();
        }
    }

}
