/*
 * Reads the "data" param as JSON and logs a click-event statistic for each qualifying entry in its
 * "list" array, running on the thread started by AppListAction.
 */
package com.cx.module.launcher.ui.b;

import android.text.TextUtils;

import com.cx.module.launcher.ui.NearbyHotActivity;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppListParseTask implements Runnable {

	final AppListAction owner;

	public AppListParseTask(AppListAction appListAction) {
		owner = appListAction;
	}

	@Override
	public void run() {
		// Empty or missing data skips parsing entirely.
		String data = owner.params.get("data");
		if (!TextUtils.isEmpty(data)) {
			try {
				final JSONObject dataObj = new JSONObject(data);
				// A missing "list", or any entry that is not a JSON object, throws JSONException,
				// which ends the whole loop, so later entries are not logged.
				final JSONArray array = dataObj.getJSONArray("list");
				int length = array.length();
				for (int i = 0; i < length; i++) {
					final JSONObject js = array.getJSONObject(i);
					if (js != null) {
						final String area = js.has("area") ? js.getString("area") : "";
						final String orgName = js.has("pkg_org") ? js.getString("pkg_org") : "";
						final String name = js.has("pkg_name") ? js.getString("pkg_name") : "";

						int state = js.has("state") ? js.getInt("state") : 0;
						// An entry is logged only when area, pkg_org and pkg_name are non-empty
						// and state is above 0; missing keys default to "" or 0, so such entries
						// are skipped.
						if (!TextUtils.isEmpty(area) && !TextUtils.isEmpty(orgName) && !TextUtils.isEmpty(name) && state > 0) {
							LogHelper.logInfo("statistic", "area-->" + area
									+ ",pkg_name-->" + name
									+ ",state-->" + state
									+ ",pkg_org-->" + orgName);
							String page = NearbyHotActivity.class.getSimpleName();
							LogManager.logKeyValues("click-event",
									new String[] { "my-play-apk-install", "pkg", "page", "state", "apk_org" },
									new String[] {name, name, page, "" + state, orgName });
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
