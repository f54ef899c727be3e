/*
 * Gathers device facts: row counts from the call log, contacts, SMS and image providers, a briefly
 * cached count of non-system apps, a network class code, memory and storage checks, and telephony
 * and Wi-Fi identifiers. Identifiers are looked up in three places in order: the "inter" shared
 * preferences, then a file named after the same key under the external storage system/settings
 * folder, then the live system API. The cache* methods write one value to both stores under that
 * key. Many failures are logged and turned into 0, an empty string or true rather than thrown.
 */
package com.cx.tools.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.cx.tools.log.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

public class PhoneInfoHelper {
   private static final String tag = PhoneInfoHelper.class.getSimpleName();

   /**
    * Asks the call log provider for only the _id column and returns the row count. It returns 0 if
    * the resolver or cursor is null, if there are no rows, or if the query throws, for example
    * without the read permission.
    */
   public static int getCallLogCount(Context context){
      int count = 0;
      ContentResolver cr = context.getContentResolver();
      if (cr != null) {
         Cursor callLog = null;

         try {
            callLog = cr.query(Uri.parse("content://call_log/calls"), new String[] {"_id"}, null, null, null);
            if (callLog != null && callLog.getCount() > 0) {
               count = callLog.getCount();
               // The return inside try still runs finally, so the cursor is closed on every path.
               return count;
            }
         } catch (Exception e) {
            Log.e(tag, "getCalllogVal:" + e);
            return count;
         } finally {
            if (callLog != null) {
               callLog.close();
            }

         }
      }
      return count;
   }


   /**
    * Same pattern as getCallLogCount, over the contacts provider; failures and empty results give
    * 0.
    */
   public static int getContactCount(Context context) {
      int count = 0;
      ContentResolver cr = context.getContentResolver();
      if (cr != null) {
         Cursor contact = null;

         try {
            contact = cr.query(ContactsContract.Contacts.CONTENT_URI, new String[] {"_id"}, null, null, null);
            if (contact != null && contact.getCount() > 0) {
               count = contact.getCount();
            }
         } catch (Exception e) {
            Log.e(tag, "getContactVal:" + e);
         } finally {
            if (contact != null) {
               contact.close();
            }

         }
      }
      return count;
   }

   public static int getSmsCount(Context context) {
      int count = 0;
      ContentResolver cr = context.getContentResolver();
      if (cr != null) {
         Cursor cursor = null;

         try {
            cursor = cr.query(Uri.parse("content://sms/"), new String[] {"_id"}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
               count = cursor.getCount();
            }
         } catch (Exception e) {
            Log.e(tag, "getSmsVal:" + e);
         } finally {
            if (cursor != null) {
               cursor.close();
            }

         }
      }
      return count;
   }

   /**
    * Counts images whose _data path contains /DCIM/ or /huanji/ anywhere; the % wildcards make
    * LIKE a substring match, so ".../DCIM/Camera/a.jpg" is counted. Unlike the methods above, it
    * does not check the resolver for null before querying.
    */
   public static int getDcimPhotoCount(Context context) {
      int count = 0;
      Cursor c = null;

      try {
         c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"}, "_data like ? or _data like ?", new String[] {"%/DCIM/%", "%/huanji/%"}, null);
         if (c != null) {
            count = c.getCount();
         }
      } catch (Exception e) {
         Log.e("queryPhotoCount", "queryPhotoCount,ex" + e);
      } finally {
         if (c != null) {
            c.close();
         }

      }
      return count;
   }

   /**
    * Counts every row in the external images table, with no path filter. A null cursor or an
    * exception gives 0.
    */
   public static int getImageCount(Context context) {
      int count = 0;
      Cursor cursor = null;

      try {
         cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"}, null, null, null);
         if (cursor != null) {
            count = cursor.getCount();
         }
      } catch (Exception e) {
         Log.e(tag, "getImageVal,ex" + e);
      } finally {
         if (cursor != null) {
            cursor.close();
         }

      }
      return count;
   }

   /**
    * -1 means no successful count yet; the check time is in milliseconds and is set on every
    * recount attempt, successful or not.
    */
   static int lastInstalledAppCount = -1;
   static long lastInstalledAppCheckTime = 0L;

   /**
    * A null manager gives null rather than an exception. MATCH_UNINSTALLED_PACKAGES also lists
    * packages that were uninstalled but kept their data.
    */
   public static synchronized List<ApplicationInfo> getInstalledApps(PackageManager pm) {
      return pm == null ? null : pm.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES);
   }

   // Counts non-system apps; the result is cached for 5 seconds.
   public static int getInstalledAppCount(Context context){
      Log.i("PhoneInfoChecked", "getInstallApps start.");
      long currentCheckTime = System.currentTimeMillis();
      // Recounts when there is no good count yet or at least 5000 ms have passed. With a check at
      // 10000, a call at 14999 returns the cached value and a call at 15000 recounts.
      if (lastInstalledAppCount == -1 || currentCheckTime - lastInstalledAppCheckTime >= 5000L) {
         // The window restarts before the query, so a failed attempt also delays the next recount
         // when an earlier count exists. With no count yet, the -1 test forces a retry on every
         // call.
         lastInstalledAppCheckTime = currentCheckTime;
         PackageManager pm = context.getPackageManager();
         List<ApplicationInfo> apps = null;

         try {
            apps = getInstalledApps(pm);
         } catch (Exception e) {
            Log.e("PhoneInfoChecked", "" + e.getMessage());
         } catch (Error e) {
            Log.e("PhoneInfoChecked", "" + e.getMessage());
         }

         if (apps == null) {
            Log.i("PhoneInfoChecked", "getInstallApps fail. lastAppCount=" + lastInstalledAppCount);
            // On failure the cached value is kept, and 0 is returned when there was never a good
            // count.
            return lastInstalledAppCount == -1 ? 0 : lastInstalledAppCount;
         } else {
            int count = 0;

            for (ApplicationInfo app : apps) {
               // Apps with FLAG_SYSTEM are skipped, so only user-installed apps are
               // counted.
               count = (app.flags & ApplicationInfo.FLAG_SYSTEM) > 0 ? count : count + 1;
            }

            lastInstalledAppCount = count;
            Log.i("PhoneInfoChecked", "getInstallApps lastAppCount=" + lastInstalledAppCount);
            return count;
         }
      } else {
         Log.i("PhoneInfoChecked", "getInstallApps no need. lastAppCount=" + lastInstalledAppCount);
         return lastInstalledAppCount;
      }
   }

   /**
    * Returns 1 for Wi-Fi, 3 for mobile with no default proxy host on a fast radio type, 2 for any
    * other mobile connection, and 0 when there is no connected network or it is another kind. For
    * example, LTE with no proxy gives 3, and any mobile link with a proxy gives 2.
    */
   public static int getNetworkType(Context context) {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = connectivityManager.getActiveNetworkInfo();
      if (info != null && info.isConnected()) {
         String typeName = info.getTypeName();
         if (typeName.equalsIgnoreCase("WIFI")) {
            return 1;
         } else if (typeName.equalsIgnoreCase("MOBILE")) {
            String proxyHost = Proxy.getDefaultHost();
            // A non-empty proxy host gives 2 without reading the radio type.
            return TextUtils.isEmpty(proxyHost) ? (isThreeGOrFaster(context) ? 3 : 2) : 2;
         } else {
            return 0;
         }
      } else {
         return 0;
      }
   }


   /**
    * When isAtLeastMarshmallow is false it reads the radio type directly. Otherwise it reads it
    * only when READ_PHONE_STATE is held, and without it returns false, which makes getNetworkType
    * report 2.
    */
   private static boolean isThreeGOrFaster(Context context) {
      if (!PermissionUtils.isAtLeastMarshmallow()) {
         return isFastNetworkType(context);
      } else {
         boolean hasPhoneStatePermission = PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
         if (hasPhoneStatePermission) {
            return isFastNetworkType(context);
         } else {
            return false;
         }
      }
   }

   /**
    * UMTS, the EVDO variants, HSDPA, HSUPA, HSPA, HSPAP, EHRPD and LTE count as fast. GPRS, EDGE,
    * CDMA, 1xRTT, IDEN, UNKNOWN and any type not listed here count as slow.
    */
   private static boolean isFastNetworkType(Context context) {
      TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      switch(manager.getNetworkType()) {
         case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            return false;
         case TelephonyManager.NETWORK_TYPE_GPRS:
            return false;
         case TelephonyManager.NETWORK_TYPE_EDGE:
            return false;
         case TelephonyManager.NETWORK_TYPE_UMTS:
            return true;
         case TelephonyManager.NETWORK_TYPE_CDMA:
            return false;
         case TelephonyManager.NETWORK_TYPE_EVDO_0:
            return true;
         case TelephonyManager.NETWORK_TYPE_EVDO_A:
            return true;
         case TelephonyManager.NETWORK_TYPE_1xRTT:
            return false;
         case TelephonyManager.NETWORK_TYPE_HSDPA:
            return true;
         case TelephonyManager.NETWORK_TYPE_HSUPA:
            return true;
         case TelephonyManager.NETWORK_TYPE_HSPA:
            return true;
         case TelephonyManager.NETWORK_TYPE_IDEN:
            return false;
         case TelephonyManager.NETWORK_TYPE_EVDO_B:
            return true;
         case TelephonyManager.NETWORK_TYPE_LTE:
            return true;
         case TelephonyManager.NETWORK_TYPE_EHRPD:
            return true;
         case TelephonyManager.NETWORK_TYPE_HSPAP:
            return true;
         default:
            return false;
      }
   }


   /**
    * Returns 0 if the package lookup throws.
    */
   public static int getVersionCode(Context context) {
      int versionCode = 0;

      try {
         versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return versionCode;
   }

   // Heap still available (max - total + free, in MB) must be at least a tenth of the max heap.
   public static boolean hasEnoughMemory(Context context){
         // Integer division truncates to whole megabytes. With max 256, total 100 and free 20, 176
         // MB remain, which is at least 25 (256 / 10), so the system check runs next.
         int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
         long totalMemory = (int) (Runtime.getRuntime().totalMemory() / 1024 / 1024);
         long freeMemory = (int) (Runtime.getRuntime().freeMemory() / 1024 / 1024);
         LogHelper.logInfo("test-data", "test-data maxMemory=" + maxMemory + "M, totalMemory=" + totalMemory + "M, freeMemory=" +
                 (maxMemory - totalMemory + freeMemory) + "M");

         // && short-circuits, so the system memory query runs only when the heap check passes.
         return maxMemory - totalMemory + freeMemory >= maxMemory / 10 && isMemoryAvailable(context);
   }

   /**
    * Returns false only when the system's available memory is below its low-memory threshold. Any
    * exception, such as a failed service lookup, gives true.
    */
   public static boolean isMemoryAvailable(Context context) {
      try {
         ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
         ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
         am.getMemoryInfo(mi);
         LogHelper.logInfo("test-data", "test-data 系统剩余内存:" + (mi.availMem / 1024L / 1024L) + "M");
         LogHelper.logInfo("test-data", "test-data 系统是否处于低内存运行:" + mi.lowMemory);
         LogHelper.logInfo("test-data", "test-data 当系统剩余内存低于:" + (mi.threshold / 1024L / 1024L) + "M时就看成低内存运行");
         if (mi.availMem < mi.threshold) {
            return false;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return true;
   }



   /**
    * Free bytes on the data partition are available blocks times block size, or 0 on failure.
    */
   public static long getAvailableStorage() {
      long availableSpaces = 0L;

      try {
         File dataDir = Environment.getDataDirectory();
         StatFs statFs = new StatFs(dataDir.getPath());
         long blockSize = statFs.getBlockSize();
         // blockSize is a long, so the product is computed in long. For example, 1000000 blocks ×
         // 4096 is 4096000000, which is beyond the int range.
         availableSpaces = statFs.getAvailableBlocks() * blockSize;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return availableSpaces;
   }

   public static boolean hasEnoughStorage() {
      long systemStorage = getAvailableStorage();
      // 36700160 is 35 × 1048576 (35 MiB) and 15728640 is 15 MiB; both the internal and the
      // external minimum must be met.
      return systemStorage >= 36700160L && StorageUtils.getExternalAvailableBytes() >= 15728640L;
   }


   /**
    * Returns the device id when isAtLeastMarshmallow is false, or when READ_PHONE_STATE is held.
    * Otherwise, or on any exception, it returns an empty string.
    */
   public static String getDeviceImei(Context context) {
      try {
         TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
         if (!PermissionUtils.isAtLeastMarshmallow()) {
            return telephonyManager.getDeviceId();
         } else {
            boolean hasPhoneStatePermission = PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (hasPhoneStatePermission) {
               return telephonyManager.getDeviceId();
            } else {
               return "";
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }

   /**
    * isEmptyText treats null, blank and the string "null" as missing, so each of these falls
    * through to the next source. The live value is not written back here; callers must call
    * cacheImei to store it.
    */
   public static String getCachedImei(Context context) {
      String trueCachedImei = getStringPref(context, "phoneImeiId", "");
      if (isEmptyText(trueCachedImei)) {
         trueCachedImei = readSettingsFile("phoneImeiId");
         if (isEmptyText(trueCachedImei)) {
            trueCachedImei = getDeviceImei(context);
         }
      }

      return trueCachedImei;
   }

   public static void cacheImei(Context context, String phoneImeiId) {
      putStringPref(context, "phoneImeiId", phoneImeiId);
      // writeSettingsFile takes the content first and the file name second, so the key becomes the
      // file name.
      writeSettingsFile(phoneImeiId, "phoneImeiId");
   }

   /**
    * Returns the connected Wi-Fi MAC with colons removed, so "aa:bb:cc:dd:ee:ff" becomes
    * "aabbccddeeff". It returns an empty string when there is no Wi-Fi manager, no connection
    * info, an empty address or an exception.
    */
   public static String getWifiMacAddress(Context context) {
      String macAddress = "";

      try {
         WifiManager wifiMan = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
         WifiInfo wifiInfo = wifiMan == null ? null : wifiMan.getConnectionInfo();
         macAddress = wifiInfo != null ? (!TextUtils.isEmpty(wifiInfo.getMacAddress()) ? wifiInfo.getMacAddress().replace(":", "") : "") : "";
      } catch (Exception e) {
         e.printStackTrace();
      }

      return macAddress;
   }

   /**
    * Same preferences, then file, then live lookup as getCachedImei, keyed by phoneMacAddress.
    */
   public static String getCachedMacAddress(Context context) {
      String trueCachedMacAddress = getStringPref(context, "phoneMacAddress", "");
      if (isEmptyText(trueCachedMacAddress)) {
         trueCachedMacAddress = readSettingsFile("phoneMacAddress");
         if (isEmptyText(trueCachedMacAddress)) {
            trueCachedMacAddress = getWifiMacAddress(context);
         }
      }

      return trueCachedMacAddress;
   }

   public static void cacheMacAddress(Context context, String macAddress) {
      putStringPref(context, "phoneMacAddress", macAddress);
      writeSettingsFile(macAddress, "phoneMacAddress");
   }

   /**
    * Returns the numeric radio type constant as text, for example "13" for LTE. It returns an
    * empty string without the phone-state permission or on an exception.
    */
   public static String getNetworkTypeName(Context context) {
      try {
         TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
         if (!PermissionUtils.isAtLeastMarshmallow()) {
            return "" + telephonyManager.getNetworkType();
         } else {
            boolean hasPhoneStatePermission = PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (hasPhoneStatePermission) {
               return "" + telephonyManager.getNetworkType();
            } else {
               return "";
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }

   /**
    * Same permission gating as getDeviceImei, but it reads the subscriber id.
    */
   public static String getImsi(Context context) {
      try {
         TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
         if (!PermissionUtils.isAtLeastMarshmallow()) {
            return telephonyManager.getSubscriberId();
         } else {
            boolean hasPhoneStatePermission = PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (hasPhoneStatePermission) {
               return telephonyManager.getSubscriberId();
            } else {
               return "";
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }

   /**
    * Same three-source lookup as the other cached identifiers, keyed by phoneImsiId.
    */
   public static String getCachedImsi(Context context) {
      String trueCachedImsi = getStringPref(context, "phoneImsiId", "");
      if (isEmptyText(trueCachedImsi)) {
         trueCachedImsi = readSettingsFile("phoneImsiId");
         if (isEmptyText(trueCachedImsi)) {
            trueCachedImsi = getImsi(context);
         }
      }

      return trueCachedImsi;
   }

   public static void cacheImsi(Context context, String phoneImsiId) {
      putStringPref(context, "phoneImsiId", phoneImsiId);
      writeSettingsFile(phoneImsiId, "phoneImsiId");
   }

   /**
    * The context must be an Activity because of the casts. The keyboard is hidden only when the
    * input method is active and some view has focus, using that view's window token.
    */
   public static void hideKeyboard(Context context) {
      InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm.isActive() && ((Activity)context).getCurrentFocus() != null) {
         imm.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), 0);
      }

   }

   /**
    * null, "", "null" and "   " all count as empty. The "null" test uses String.equals, so it
    * matches only when text is a String and is not trimmed; " null " is not empty.
    */
   public static boolean isEmptyText(CharSequence text) {
      return text == null || text.length() == 0 || "null".equals(text) || "".equals(text.toString().trim());
   }

   /**
    * Overwrites any existing value for the key; apply() updates the in-memory copy at once, so
    * later reads in the same process see the new value.
    */
   @SuppressLint({"InlinedApi"})
   public static void putStringPref(Context context, String key, String value) {
      // MODE_MULTI_PROCESS is shared by every accessor here. apply() writes asynchronously, so a process kill
      // right after may lose the value.
      SharedPreferences.Editor editor = context.getSharedPreferences("inter", Context.MODE_MULTI_PROCESS).edit();
      editor.putString(key, value);
      editor.apply();
   }

   @SuppressLint({"InlinedApi"})
   public static String getStringPref(Context context, String key, String defValue) {
      // Returns defValue when the key is absent. Reading a key stored with another type throws
      // ClassCastException.
      SharedPreferences pref = context.getSharedPreferences("inter", Context.MODE_MULTI_PROCESS);
      return pref.getString(key, defValue);
   }

   public static  synchronized  void clearPref(Context context, String key){}

   @SuppressLint({"InlinedApi"})
   public static void putIntPref(Context context, String key, int value) {
      SharedPreferences.Editor editor = context.getSharedPreferences("inter", Context.MODE_MULTI_PROCESS).edit();
      editor.putInt(key, value);
      editor.apply();
   }

   /**
    * Int, long, boolean and string values share the one "inter" file, so a key name must be used
    * with one type only.
    */
   @SuppressLint({"InlinedApi"})
   public static int getIntPref(Context context, String key, int defValue) {
      SharedPreferences pref = context.getSharedPreferences("inter", Context.MODE_MULTI_PROCESS);
      return pref.getInt(key, defValue);
   }

   @SuppressLint({"InlinedApi"})
   public static void putLongPref(Context context, String key, long value) {
      SharedPreferences.Editor editor = context.getSharedPreferences("inter", Context.MODE_MULTI_PROCESS).edit();
      editor.putLong(key, value);
      editor.apply();
   }

   @SuppressLint({"InlinedApi"})
   public static long getLongPref(Context context, String key, long defValue) {
      SharedPreferences pref = context.getSharedPreferences("inter", Context.MODE_MULTI_PROCESS);
      return pref.getLong(key, defValue);
   }

   @SuppressLint({"InlinedApi"})
   public static void putBooleanPref(Context context, String key, Boolean value) {
      SharedPreferences.Editor editor = context.getSharedPreferences("inter", Context.MODE_MULTI_PROCESS).edit();
      editor.putBoolean(key, value);
      editor.apply();
   }

   @SuppressLint({"InlinedApi"})
   public static Boolean getBooleanPref(Context context, String key, Boolean defValue) {
      SharedPreferences pref = context.getSharedPreferences("inter", Context.MODE_MULTI_PROCESS);
      return pref.getBoolean(key, defValue);
   }

   /**
    * Writes only when external storage is mounted. It creates missing parent folders and the file,
    * then replaces the file's contents with the content's bytes in the platform default charset.
    * Errors are printed, and the caller is not told of them.
    */
   public static void writeSettingsFile(String content, String fileName) {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
         File file =
                 new File(Environment.getExternalStorageDirectory() + "/system/settings", fileName);
         if (!file.exists()) {
            if (!file.exists()) {
               file.getParentFile().mkdirs();
               try {
                  file.createNewFile();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }

         FileOutputStream fos = null;

         try {
            // Opening without append truncates the file, so a shorter new value leaves none of the
            // old bytes behind.
            fos = new FileOutputStream(file);
            byte[] buffer = content.getBytes();
            fos.write(buffer);
            fos.flush();
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            try {
               if (fos != null) {
                  fos.close();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

         }

      }
   }

   /**
    * Returns an empty string when storage is not mounted, the file is absent, or reading throws.
    * Otherwise it returns the bytes decoded with the platform default charset.
    */
   public static String readSettingsFile(String fileName) {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
         File file =
                 new File(Environment.getExternalStorageDirectory() + "/system/settings", fileName);
         if (!file.exists()) {
            return "";
         } else {
            FileInputStream fis = null;
            String res = "";

            try {
               fis = new FileInputStream(file);
               // The buffer is sized from available(), the byte count the stream reports as
               // readable without blocking.
               int length = fis.available();
               byte[] buffer = new byte[length];
               fis.read(buffer);
               res = new String(buffer);
            } catch (Exception e) {
               e.printStackTrace();
            } finally {
               try {
                  if (fis != null) {
                     fis.close();
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }

            }

            return res;
         }
      } else {
         return "";
      }
   }
   
   /**
    * Lowercases with the default locale, then checks for screenshot folder names and two other
    * fixed substrings. "/sdcard/Pictures/Screenshots/a.png" matches; a null path throws
    * NullPointerException.
    */
   public static boolean isScreenshotPath(String filePath) {
      filePath = filePath.toLowerCase(Locale.getDefault());
      return filePath.contains("/screenshots/") || filePath.contains("/screencapture/") || filePath.contains("截屏") || filePath.contains("截图");
   }
}
