/*
 * Fetches holiday data from the server. update loads the local copy, keeps its verCode as
 * oldVersion, then sends an asynchronous request whose reply goes to JieRiDataResponseListener.
 * That listener calls isNewer, which compares against oldVersion, and onResult, which subclasses
 * override to learn the outcome.
 */
package com.cx.tools.base;

import android.content.Context;

import com.cx.tools.log.LogHelper;
import com.cx.tools.net.CXHttpSimpleObj;
import com.cx.tools.utils.AppUtils;

import org.json.JSONObject;

public class JieRiDataUpdater {
	static String TAG = JieRiDataUpdater.class.getSimpleName();
	Context context;
	private CXHttpSimpleObj.IResponseListener listener = new JieRiDataResponseListener(this);

	/** 版本号 */
	private int oldVersion = 0;

	public JieRiDataUpdater(Context context) {
		this.context = context;
	}

	/**
	 * Builds "url?verCode=V&pkg=...&ver=...&grp=...", so version 7 gives a query starting
	 * "?verCode=7". Values are appended as they are.
	 */
	private String buildRequestUrl(String url, int version) {
		final StringBuilder builder = new StringBuilder(url);
		builder.append("?").append("verCode").append("=").append(version);
		builder.append("&").append("pkg").append("=").append(context.getPackageName());
		builder.append("&").append("ver").append("=").append(AppUtils.getVersionCode(context));
		builder.append("&").append("grp").append("=").append(AppUtils.getChannel(context));
		url = builder.toString();
		LogHelper.logInfo(TAG, "addParams request=" + url);
		return url;
	}

	/**
	 * False for a null reply. True only when the reply's verCode is strictly above oldVersion, so
	 * 4 against 4 is not newer.
	 */
	final boolean isNewer(JSONObject jieRiJson) {
		boolean isUpdate = false;
		if (jieRiJson != null) {
			int newVersion = jieRiJson.optInt("verCode", 0);
			LogHelper.logInfo(TAG, "newVersion=" + newVersion + ", mOldVersion=" + this.oldVersion);
			if (newVersion > this.oldVersion) {
				isUpdate = true;
			}
		}
		return isUpdate;
	}

	private void requestData() {
		new CXHttpSimpleObj(context, listener).request(buildRequestUrl("http://bs.service.example/photo/listAll/", this.oldVersion), null, 3, null);
	}

	public JSONObject update() {
		JSONObject jieRiJson = JieRiDataHelper.loadJieRiData(context);
		LogHelper.logInfo(TAG, "CXJieRiDataUpdate start jieRiJson=" + jieRiJson);
		// Keeps the current oldVersion when nothing local loaded, so a first run compares replies
		// against 0.
		this.oldVersion = JieRiDataHelper.readVersionCode(jieRiJson, this.oldVersion);
		requestData();
		// Returned before the reply arrives, so the caller gets the local copy, not the download.
		return jieRiJson;
	}

	/**
	 * Empty hook. The listener calls it with (false, null) on failure.
	 */
	protected void onResult(boolean isUpdate, JSONObject jieriJson) {

	}
}
