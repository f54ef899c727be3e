/*
 * Fetches the card sort policy. update loads the local copy, keeps its "version" as oldVersion and
 * sends one request whose reply goes to TidyPolicyResponseListener, which uses isNewer and
 * onResult.
 */
package com.cx.tools.base;

import android.content.Context;

import com.cx.tools.log.LogHelper;
import com.cx.tools.net.CXHttpSimpleObj;

import org.json.JSONObject;

public class TidyPolicyUpdater {
	static String TAG = TidyPolicyUpdater.class.getSimpleName();
	Context context;
	private CXHttpSimpleObj.IResponseListener listener = new TidyPolicyResponseListener(this);

	/** 版本号 */
	private int oldVersion = 0;

	public TidyPolicyUpdater(Context context) {
		this.context = context;
	}

	/**
	 * Builds "url?pkg_name=...&ver_code=V" from the given string.
	 */
	private String buildUrl(String url, String version) {
		final StringBuilder builder = new StringBuilder(url);
		builder.append("?").append("pkg_name").append("=").append(context.getPackageName());
		builder.append("&").append("ver_code").append("=").append(version);
		url = builder.toString();
		return url;
	}

	final boolean isNewer(JSONObject jieRiJson) {
		boolean isUpdate = false;
		if (jieRiJson != null) {
			int newVersion = jieRiJson.optInt("version", 0);
			LogHelper.logInfo(TAG, "newVersion=" + newVersion + ", mOldVersion=" + this.oldVersion);
			if (newVersion > this.oldVersion) {
				isUpdate = true;
			}
		}
		return isUpdate;
	}

	public JSONObject update() {
		JSONObject json = TidyPolicyHelper.loadTidyPolicy(context);
		this.oldVersion = TidyPolicyHelper.readVersionCode(json, this.oldVersion);
		requestTidyPolicy();
		return json;
	}

	protected void onResult(boolean isUpdate, JSONObject jieriJson) {

	}

	public void requestTidyPolicy() {
		// The ver_code sent is the literal "2", not oldVersion; oldVersion is used only by
		// isNewer. If this is called directly without update(), oldVersion stays 0, so any reply
		// with version 1 or more counts as newer.
		new CXHttpSimpleObj(context, listener).request(buildUrl("http://bs.service.example/card/config/card/", "2"), null, 1, null);
		LogHelper.logInfo(TAG, "initData=" + "访问首页卡片");
	}

}
