/*
 * Singleton wrapper over the private launcher_storage SharedPreferences file that reads timestamps
 * stored as '#'-separated strings. getTimestamp parses the first field of the stored string as a
 * long, and returns -1 when the key is missing, the value is empty or the first field is not
 * numeric.
 */
package com.cx.module.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LauncherStorage {

    private static LauncherStorage instance = null;
    private SharedPreferences prefs = null;
    private SimpleDateFormat dateFormat;

    private LauncherStorage(Context context) {
        prefs = context.getSharedPreferences("launcher_storage", Context.MODE_PRIVATE);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    /**
     * Only the first caller's context is used to open the preferences file.
     */
    public static LauncherStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (LauncherStorage.class) {
                if (instance == null) {
                    instance = new LauncherStorage(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null, not an empty array, for a missing or empty value, which getTimestamp treats as
     * absent. Example: "123#abc" splits into "123" and "abc".
     */
    private String[] getSplitValues(String key) {
        String[] values = null;
        if (prefs != null) {
            String temp = prefs.getString(key, "");
            if (!temp.equals("")) {
                values = temp.split("#");
            }
        }
        return values;
    }

    /**
     * Continuing the example, the first field gives 123. Any parse failure is printed and mapped
     * to -1, so -1 also stands for a missing or malformed value.
     */
    public long getTimestamp(String key) {
        String[] values = getSplitValues(key);
        if (values != null) {
            try {
                return Long.parseLong(values[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

}
