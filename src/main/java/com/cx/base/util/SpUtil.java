/*
 * Stores and reads single values in one SharedPreferences file, so all keys share one namespace,
 * including the pacing counters that ConfigSwitches keeps. Each call reopens the file by name
 * instead of holding a reference. Writers use apply, so a read right after a put in this process
 * already sees the new value, while the disk write happens in the background.
 */
package com.cx.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("InlinedApi")
public final class SpUtil {

    public static float getFloat(final Context context, final String key, final float defaultValue) {
        // MODE_MULTI_PROCESS makes the framework recheck the file for changes that another process
        // may have made.
        final SharedPreferences prefs = context.getSharedPreferences("huanji", Context.MODE_MULTI_PROCESS);
        return prefs.getFloat(key, defaultValue);
    }

    public static void putFloat(final Context context, final String key, final float value) {
        final SharedPreferences prefs = context.getSharedPreferences("huanji", Context.MODE_MULTI_PROCESS);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }


    public static void putInt(final Context context, final String key, final int value) {
        final SharedPreferences prefs = context.getSharedPreferences("huanji", Context.MODE_MULTI_PROCESS);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(final Context context, final String key, final long value) {
        final SharedPreferences prefs = context.getSharedPreferences("huanji", Context.MODE_MULTI_PROCESS);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * value is unboxed for putBoolean, so null throws NullPointerException.
     */
    public static void putBoolean(final Context context, final String key,
                                  final Boolean value) {
        final SharedPreferences prefs = context.getSharedPreferences("huanji", Context.MODE_MULTI_PROCESS);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putString(final Context context, final String key,
                                 final String value) {
        final SharedPreferences prefs = context.getSharedPreferences("huanji", Context.MODE_MULTI_PROCESS);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Reading a key that was stored as another type throws ClassCastException from
     * SharedPreferences.
     */
    public static int getInt(final Context context, final String key,
                              final int defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences("huanji", Context.MODE_MULTI_PROCESS);
        return prefs.getInt(key, defaultValue);
    }

    public static long getLong(final Context context, final String key,
                              final long defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences("huanji", Context.MODE_MULTI_PROCESS);
        return prefs.getLong(key, defaultValue);
    }

    /**
     * The Boolean default is unboxed before the lookup, so a null default throws even when the key
     * exists.
     */
    public static Boolean getBoolean(final Context context,
                                      final String key, final Boolean defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences("huanji", Context.MODE_MULTI_PROCESS);
        return prefs.getBoolean(key, defaultValue);

    }

    public static String getString3(final Context context,
                                    final String key, final String defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences("huanji", Context.MODE_MULTI_PROCESS);
        return prefs.getString(key, defaultValue);
    }

    public static String getString(final Context context, final String key, final String defaultValue) {
        return getString3(context, key, defaultValue);
    }
}
