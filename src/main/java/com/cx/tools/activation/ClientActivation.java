package com.cx.tools.activation;

import android.content.Context;

import com.cx.base.config.ServerUrls;
import com.cx.base.net.CommonParams;
import com.cx.tools.c.UserCache;
import com.cx.tools.log.LogHelper;
import com.cx.tools.net.CXSimpleHttpClient;
import com.cx.tools.upload.ParamsFileStore;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers the device with the statistics server (activation gives the user id kept in
 * .user.dat) and reports one daily start. Blocking: runs on the service's timer thread.
 */
public class ClientActivation {
	private static final String TAG = ClientActivation.class.getSimpleName();
	private static final String PREF_DAU_DAY = "dau_day";
	private static final long DAY_MS = 24L * 60 * 60 * 1000;
	private final Context context;

	public ClientActivation(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Activation when the device has no user id yet, then the start of the day. */
	public void keepAlive() {
		if (activateIfUnactivated()) {
			reportDailyStart();
		}
	}

	/**
	 * Asks the server for a user id when none is kept. Reply: {"user_id":"..."}.
	 * @return whether the device has a user id now
	 */
	public synchronized boolean activateIfUnactivated() {
		if (UserCache.hasUserId(context)) {
			return true;
		}
		if (!NetworkUtils.isActiveNetworkAvailable(context)) {
			return false;
		}
		String reply = CXSimpleHttpClient.getNetString(ServerUrls.activateUrl + buildQuery());
		try {
			String userId = reply == null ? null : new JSONObject(reply).optString("user_id", null);
			if (userId == null || userId.length() == 0) {
				LogHelper.logError(TAG, "activate failed: " + reply);
				return false;
			}
			String userFile = HuanjiStorage.getHuanjiDirPath(context) + ".user.dat";
			ParamsFileStore.getInstance().setProperty(userFile, "user_id", userId);
			UserCache.userId = userId;
			return true;
		} catch (Exception e) {
			LogHelper.logThrowable(TAG, "activate " + reply, e);
			return false;
		}
	}

	/** Once per calendar day (local time). */
	private void reportDailyStart() {
		long today = (System.currentTimeMillis() + java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis())) / DAY_MS;
		if (PhoneInfoHelper.getLongPref(context, PREF_DAU_DAY, -1L) == today
				|| !NetworkUtils.isActiveNetworkAvailable(context)) {
			return;
		}
		if (CXSimpleHttpClient.getNetString(ServerUrls.dauUrl + buildQuery()) != null) {
			PhoneInfoHelper.putLongPref(context, PREF_DAU_DAY, today);
		}
	}

	private String buildQuery() {
		Map<String, String> params = CommonParams.addCommonParams(new HashMap<String, String>(), context);
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(entry.getKey()).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			LogHelper.logThrowable(TAG, "buildQuery", e);
		}
		return query.toString();
	}
}
