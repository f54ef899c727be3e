package com.cx.base.util;

import com.cx.base.CXApplication;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.tools.log.LogHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Key of the private (secret) album and the addresses of its server. The key belongs to the
 * device: fetchPrivateAlbumKey asks the server for it (deviceId = md5 of the device id) and keeps
 * it in the prefs, and posts GESTURE_KEY so that screens built without it show the album; until
 * then getPrivateKey returns "".
 */
public class PrivateAlbumKeys {
	private static final String TAG = PrivateAlbumKeys.class.getSimpleName();
	private static final String PREF_KEY = "private_album_key";

	public static String privateKeyUrl = "http://app.service.example/secret/key/";
	/** Checks a drawn pattern against the server's "back door" one. */
	public static String checkSecretKeyUrl = "http://app.service.example/secret/checkKey/";
	/** Mails the gesture to the user's address. */
	public static String sendKeyMailUrl = "http://app.service.example/secret/sendMail/";
	/** Saves a new gesture. */
	public static String setPwdUrl = "http://app.service.example/secret/setPwd/";
	/** Changes a saved gesture. */
	public static String modifyKeyUrl = "http://app.service.example/secret/modifyKey/";
	/** Lists the saved gestures of the device. */
	public static String keyListUrl = "http://app.service.example/secret/keyList/";

	private static volatile String privateKey = null;

	private PrivateAlbumKeys() {
	}

	/** The album key, or "" while it has not been fetched. */
	public static String getPrivateKey() {
		String key = privateKey;
		if (key == null) {
			if (CXApplication.appContext == null) {
				return "";
			}
			key = SpUtil.getString(CXApplication.appContext, PREF_KEY, "");
			if (key.length() > 0) {
				privateKey = key;
			}
		}
		return key;
	}

	/**
	 * Blocking: asks the server for the key when none is kept yet. Replies
	 * {"code":200,"result":0,"data":{"key":"..."}}.
	 */
	public static void fetchPrivateAlbumKey() {
		if (getPrivateKey().length() > 0 || CXApplication.appContext == null) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deviceId", DeviceIdHelper.getInstance().getDeviceIdMd5());
		String reply = HttpRequestHelper.executeSync(CXApplication.appContext, privateKeyUrl, params);
		if (reply == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(reply);
			if (json.optInt("code") == 200 && json.optInt("result") == 0) {
				String key = json.getJSONObject("data").optString("key", "");
				if (key.length() > 0) {
					SpUtil.putString(CXApplication.appContext, PREF_KEY, key);
					privateKey = key;
					EventBus.getDefault().post(ModuleEventFactory.createTypeEvent(ModuleEvent.Type.GESTURE_KEY));
				}
			}
		} catch (Exception e) {
			LogHelper.logThrowable(TAG, "fetchPrivateAlbumKey " + reply, e);
		}
	}
}
