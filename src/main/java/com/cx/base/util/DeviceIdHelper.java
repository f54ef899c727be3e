/*
 * Works out one device identifier string and keeps it in memory for the life of the singleton that
 * getInstance creates lazily. getDeviceId looks in three stores in a fixed order: the SpUtil value
 * under deviceIdKey, a file under external storage "/system/settings", then a file in the
 * HuanjiStorage PhotoBank subdirectory. If all three are empty, it builds a JSON-like string from
 * Build fields plus the Android ID or IMEI. Both files are named by loadPackageIdentity, and the
 * chosen value is written back to each store that was empty and reachable. getDeviceIdMd5 builds
 * on getDeviceId.
 */
package com.cx.base.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.cx.base.CXApplication;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DeviceIdHelper {
	/**
	 * Volatile so that, with the double-checked locking in getInstance, other threads see a fully
	 * built instance rather than a half-initialised one.
	 */
	private static volatile DeviceIdHelper instance;

	/**
	 * Memoised result of getDeviceId; once it is non-null the store lookups never run again for
	 * this instance.
	 */
	private String deviceId;
	private String deviceIdMd5;

	private final String defaultPackageName = "com.cx.app";
	private final String packageNameKey    = "cxdid_util_package_name";
	private final String packageNameMd5Key = "cxdid_util_package_name_md5";
	private final String deviceIdKey = "cx_did_key";

	/**
	 * Both cached values are filled on first use by loadPackageIdentity and then reused for every
	 * later file-name lookup.
	 */
	private String cachedPackageName;
	private String cachedPackageNameMd5;

	private final String systemSettingsDir = "/system/settings";
	private final String photoBankDir;

	private DeviceIdHelper(){
		photoBankDir = "/PhotoBank/";
	}

	public static DeviceIdHelper getInstance(){
		if(instance == null){
			synchronized (DeviceIdHelper.class) {
				if (instance == null) {
					instance = new DeviceIdHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the Md5Utils.md5 value of the package name, which names the device-id file in both
	 * external-storage folders. The package name is read from SpUtil first, so a stored name takes
	 * precedence over context.getPackageName(). The hash is stored the same way. With a null
	 * context, defaultPackageName is used and nothing is persisted.
	 */
	private String loadPackageIdentity(Context context) {
		if(cachedPackageName==null) {
			if (context == null) {
				cachedPackageName = defaultPackageName;
			} else {
				cachedPackageName = SpUtil.getString3(context, packageNameKey, "");
				// An empty result from the "" default means nothing has been stored yet, so the
				// real package name is taken and saved.
				if (cachedPackageName.length() == 0) {
					cachedPackageName = context.getPackageName();
					SpUtil.putString(context, packageNameKey, cachedPackageName);
				}
			}
		}

		if(cachedPackageNameMd5==null) {
			if (context == null) {
				// With no context nothing can be persisted, so the hash of the cached name is
				// computed, kept in the field and returned at once.
				return cachedPackageNameMd5 = Md5Utils.md5(cachedPackageName);
			}
			cachedPackageNameMd5 = SpUtil.getString3(context, packageNameMd5Key, "");
			if (cachedPackageNameMd5.length() == 0) {
				cachedPackageNameMd5 = Md5Utils.md5(cachedPackageName);
				SpUtil.putString(context, packageNameMd5Key, cachedPackageNameMd5);
			}
		}

		return cachedPackageNameMd5;
	}

	public String getDeviceId(){
		if(deviceId!=null){
			return deviceId;
		}
		Context context = CXApplication.appContext;
		// A null application context skips the preference lookup and leaves did empty, so the file
		// sources decide.
		String did = context == null ? "" :SpUtil.getString3(context, deviceIdKey, "");
		String didFromPhone = "";
		String didFromPhoneBank = "";

		// Both file sources are consulted only when external storage is mounted; otherwise dir and
		// file stay null, and both file values stay empty.
		boolean isMounted = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		File dir = null;
		if(isMounted){
			// Path is <external storage>/system/settings/<md5 of package name>.
			dir = new File(Environment.getExternalStorageDirectory()+systemSettingsDir, loadPackageIdentity(context));
			if(dir.exists()) {
				FileInputStream fi = null;
				try {
					fi = new FileInputStream(dir);
					byte[] bts = new byte[fi.available()];
					fi.read(bts);
					didFromPhone = new String(bts);
				} catch (Exception e) {
					e.printStackTrace();
					didFromPhone = "";
				} finally {
					if (fi != null) {
						try {
							fi.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (didFromPhone == null) {
						didFromPhone = "";
					}
				}
			}else{
				// When the file is missing, an empty one is created and didFromPhone stays empty,
				// so the write-back below fills it with the chosen id.
				dir.getParentFile().mkdirs();
				try {
					dir.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
				didFromPhone = "";
			}
		}

		File file = null;
		if(isMounted){
			// Second copy of the same file name, placed in the PhotoBank subdirectory returned by
			// HuanjiStorage.getSubDir.
			file = new File(HuanjiStorage.getSubDir(context, photoBankDir).getAbsolutePath(), loadPackageIdentity(context));
			if(file.exists()){
				FileInputStream fi = null;
				try {
					fi = new FileInputStream(file);
					byte[] bts = new byte[fi.available()];
					fi.read(bts);
					didFromPhoneBank = new String(bts);
				} catch (Exception e) {
					e.printStackTrace();
					didFromPhoneBank = "";
				}finally {
					if(fi!=null){
						try {
							fi.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(didFromPhoneBank==null){
						didFromPhoneBank = "";
					}
				}
			}else{
				file.getParentFile().mkdirs();
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
				didFromPhoneBank = "";
			}
		}
		// Priority is preferences, then the settings file, then the PhotoBank file. Example:
		// preferences empty, settings file holds "abc", PhotoBank file empty gives "abc";
		// preferences and PhotoBank then receive "abc" and the settings file is left as is.
		if (did.length() != 0) {
			deviceId = did;
		} else if (didFromPhone.length() != 0) {
			deviceId = didFromPhone;
		} else if (didFromPhoneBank.length() != 0) {
			deviceId = didFromPhoneBank;
		} else if (did.length() == 0 && didFromPhone.length() == 0) {
			String did_android_id="";
			StringBuilder sb = new StringBuilder();

			sb.append("{\"manufacturer\":\"" + Build.MANUFACTURER + "\", ");
			sb.append("\"brand\":\"" + Build.BRAND + "\", ");
			sb.append("\"device\":\"" + Build.DEVICE + "\", ");
			sb.append("\"model\":\"" + Build.MODEL + "\", ");
			sb.append("\"serial\":\"" + Build.SERIAL + "\", ");
			sb.append("\"fingerprint\":\"" + Build.FINGERPRINT + "\", ");
			sb.append("\"version_sdk_int\":\"" + Build.VERSION.SDK_INT + "\", ");
			sb.append("\"version_release\":\"" + Build.VERSION.RELEASE + "\", ");

			// The Android ID is preferred, and the IMEI is used only when it is empty; if both are
			// empty the android_id field ends up as an empty string.
			String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			String imei = PhoneInfoHelper.getDeviceImei(CXApplication.appContext);
			if (!TextUtils.isEmpty(android_id)) {
				did_android_id = android_id;
			} else if (!TextUtils.isEmpty(imei)) {
				did_android_id = imei;
			}
			sb.append("\"android_id\":\"" + did_android_id + "\"}");
			deviceId = sb.toString();
		}
		// Preferences are written only when they held nothing, so an existing stored id is never
		// replaced.
		if (did.length() == 0 && context != null) {
			SpUtil.putString(context, deviceIdKey, deviceId);
		}
		FileOutputStream fo = null;
		// save to system
		if (didFromPhone.length() == 0 && isMounted) {
			try {
				fo = new FileOutputStream(dir);
				fo.write(deviceId.getBytes());
				fo.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fo != null) {
					try {
						fo.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		fo = null;
		// save to PhotoBank
		if (didFromPhoneBank.length() == 0 && isMounted) {
			try {
				fo = new FileOutputStream(file);
				fo.write(deviceId.getBytes());
				fo.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fo != null) {
					try {
						fo.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return deviceId;
	}

	/**
	 * Memoised md5 of getDeviceId; falls back to "" when no hash is produced, so callers always
	 * get a non-null string.
	 */
	public String getDeviceIdMd5(){
		if(deviceIdMd5!=null){
			return deviceIdMd5;
		}
		// Calling getDeviceId fills the deviceId field, which is what gets hashed on the next
		// line.
		if(getDeviceId()!=null){
			deviceIdMd5 = Md5Utils.md5(deviceId);
		}
		if(deviceIdMd5==null){
			deviceIdMd5 = "";
		}
		return deviceIdMd5;
	}
}
