package com.cx.base.download;

import android.content.Context;

import com.cx.base.config.ServerUrls;
import com.cx.base.model.PreDownResModel;
import com.cx.base.net.CommonParams;
import com.cx.tools.log.LogHelper;
import com.cx.tools.net.CXSimpleHttpClient;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Once a day asks the app server which apps to download ahead (ServerUrls.preloadUrl) and hands
 * them to DownloadManager, which keeps the 500 MB cap and starts them on Wi-Fi. Blocking: runs on
 * the keep-alive timer thread. Reply: {"list":[{"pkg","name","url","size","versionCode","icon",
 * "intervalTime","overdueTime","unixTime"}]}.
 */
public class PreDownloadManager {
	private static final String TAG = PreDownloadManager.class.getSimpleName();
	private static final String PREF_LAST = "pre_download_time";
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	private PreDownloadManager() {
	}

	public static synchronized void scheduleDailyPreDownload(Context context) {
		long now = System.currentTimeMillis();
		long last = PhoneInfoHelper.getLongPref(context, PREF_LAST, 0L);
		if (now - last < DAY_MS || !NetworkUtils.isActiveNetworkAvailable(context)) {
			return;
		}
		Map<String, String> params = CommonParams.addCommonParams(new HashMap<String, String>(), context);
		StringBuilder url = new StringBuilder(ServerUrls.preloadUrl).append('?');
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				url.append(entry.getKey()).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8")).append('&');
			}
			String reply = CXSimpleHttpClient.getNetString(url.toString());
			if (reply == null) {
				return;
			}
			PhoneInfoHelper.putLongPref(context, PREF_LAST, now);
			JSONArray array = new JSONObject(reply).optJSONArray("list");
			List<PreDownResModel> models = new ArrayList<PreDownResModel>();
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				PreDownResModel model = new PreDownResModel();
				model.packageName = item.optString("pkg");
				model.title = item.optString("name");
				model.downloadUrl = item.optString("url");
				model.setSize(item.optLong("size"));
				model.versionCode = item.optInt("versionCode");
				model.iconUrl = item.optString("icon", null);
				model.intervalTime = item.optLong("intervalTime");
				model.overdueTime = item.optLong("overdueTime");
				model.unixTime = item.optLong("unixTime");
				model.createTime = now;
				model.from = TAG;
				if (model.packageName.length() > 0 && model.downloadUrl.length() > 0) {
					models.add(model);
				}
			}
			if (!models.isEmpty()) {
				DownloadManager.getInstance(context).preloadTasksPaced(models, TAG, true, 0);
			}
		} catch (Exception e) {
			LogHelper.logThrowable(TAG, "scheduleDailyPreDownload", e);
		}
	}
}
