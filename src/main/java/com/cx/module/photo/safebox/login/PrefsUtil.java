/*
 * Reads and writes typed values in one SharedPreferences file named "cloud_backup", opened in
 * multi-process mode on each call. Each setter does nothing when the context is null, and each
 * getter then returns the caller's default. Writes use apply(), which updates the in-memory copy
 * at once and saves to disk asynchronously, so a read right after a put sees the new value.
 * Reading a key stored with another type throws ClassCastException from SharedPreferences. The
 * class also holds a separate phone-number format check.
 */
package com.cx.module.photo.safebox.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrefsUtil {

  private static final String TAG = PrefsUtil.class.getSimpleName();

  public static void putInt(Context context, String key, int value) {
    if (null == context) {
      return;
    } else {
      SharedPreferences preferences =
          context.getSharedPreferences("cloud_backup", Context.MODE_MULTI_PROCESS);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putInt(key, value);
      editor.apply();
    }
  }

  public static void putLong(Context context, String key, long value) {
    if (null == context) {
      return;
    } else {
      SharedPreferences preferences =
          context.getSharedPreferences("cloud_backup", Context.MODE_MULTI_PROCESS);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putLong(key, value);
      editor.apply();
    }
  }

  /**
   * 添加相应的key和value
   */
  public static void putString(Context context, String key, String value) {
    if (null == context) {
      return;
    } else {
      SharedPreferences preferences =
          context.getSharedPreferences("cloud_backup", Context.MODE_MULTI_PROCESS);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString(key, value);
      editor.apply();
    }
  }

  public static void putBoolean(Context context, String key, boolean value) {
    if (null == context) {
      return;
    } else {
      SharedPreferences preferences =
          context.getSharedPreferences("cloud_backup", Context.MODE_MULTI_PROCESS);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean(key, value);
      editor.apply();
    }
  }

  /**
   * 验证手机格式
   */
  public static boolean isPhoneNumber(String number) {
    // Demands exactly 11 digits: a leading 1, a second digit from 3 to 8, then nine more. For
    // example 13812345678 matches, while 12812345678 (second digit 2) and any 10- or 12-digit
    // string fail. A null number throws NullPointerException from the matcher.
    String num = "^[1][3-8]{1}[0-9]{9}$";
    Pattern pattern = Pattern.compile(num);
    Matcher matcher = pattern.matcher(number);
    return matcher.matches();
  }


  /**
   * 获取int值
   */
  public static int getInt(Context context, String key, int defValue) {
    if (null == context) {
      return defValue;
    } else {
      SharedPreferences preferences =
          context.getSharedPreferences("cloud_backup", Context.MODE_MULTI_PROCESS);
      int value = preferences.getInt(key, defValue);
      return value;
    }
  }

  /**
   * 获取long值
   */
  public static long getLong3(Context context, String key, long defValue) {
    if (null == context) {
      return defValue;
    } else {
      SharedPreferences preferences =
          context.getSharedPreferences("cloud_backup", Context.MODE_MULTI_PROCESS);
      long value = preferences.getLong(key, defValue);
      return value;
    }
  }

  /**
   * 获取值
   */
  public static String getString(Context context, String key, String defValue) {
    if (null == context) {
      return defValue;
    } else {
      SharedPreferences preferences =
              context.getSharedPreferences("cloud_backup", Context.MODE_MULTI_PROCESS);
      // defValue is also returned when the key is missing, so a null default can yield null.
      String value = preferences.getString(key, defValue);
      return value;
    }
  }

  /**
   * 获取boolean值
   */
  public static boolean getBoolean(Context context, String key, boolean defValue) {
    if (null == context) {
      return defValue;
    } else {
      SharedPreferences preferences =
              context.getSharedPreferences("cloud_backup", Context.MODE_MULTI_PROCESS);
      boolean value = preferences.getBoolean(key, defValue);
      return value;
    }
  }

  /**
   * Delegates unchanged to getLong3, so both names read the same key with the same default.
   */
  public static long getLong(Context context, String key, long defValue) {
    return getLong3(context, key, defValue);
  }
}
