/*
 * Checks for and fetches a newer policy in two requests. update loads the local policy, keeps its
 * versionCode as oldVersion and sends the version check. PolicyResponseListener then calls isNewer
 * and, if newer, requestPolicyData, and finally onResult.
 */
package com.cx.tools.base;

import android.content.Context;

import com.cx.tools.b.ServerUrls;
import com.cx.tools.log.LogHelper;
import com.cx.tools.net.CXHttpSimpleObj;
import com.cx.tools.utils.AppUtils;

import org.json.JSONObject;

public class PolicyUpdater {
	private static String TAG = PolicyUpdater.class.getSimpleName();
	Context context;
	private CXHttpSimpleObj.IResponseListener listener = new PolicyResponseListener(this);
	private int oldVersion = 0;

	public PolicyUpdater(Context context) {
		this.context = context;
	}

	/**
	 * Adds package, app version and channel. Unlike the holiday request, the local version is not
	 * sent.
	 */
	private String buildUrl(String url) {
		final StringBuilder builder = new StringBuilder(url);
		builder.append("?").append("pkg").append("=").append(context.getPackageName());
		builder.append("&").append("ver").append("=").append(AppUtils.getVersionCode(context));
		builder.append("&").append("grp").append("=").append(AppUtils.getChannel(context));
		url = builder.toString();
		return url;
	}

	/**
	 * Compares the version reply's "code" field, not "versionCode", against oldVersion. Only a
	 * strictly greater value counts, and null is never newer.
	 */
	boolean isNewer(JSONObject policyJson) {
		boolean isUpdate = false;
		if (policyJson != null) {
			int newVersion = policyJson.optInt("code", 0);
			LogHelper.logInfo(TAG, "newVersion=" + newVersion + ", mOldVersion=" + this.oldVersion);
			if (newVersion > this.oldVersion) {
				isUpdate = true;
			}
		}
		return isUpdate;
	}

	private void requestVersionCheck() {
		new CXHttpSimpleObj(context, listener).request(buildUrl(ServerUrls.versionUrl), null, 1, null);
	}

	final void requestPolicyData() {
		new CXHttpSimpleObj(context, listener).request(buildUrl(ServerUrls.policyUrl), null, 2, null);
	}

	public JSONObject update() {
		JSONObject policy = PolicyHelper.loadPolicy(context);
		this.oldVersion = PolicyHelper.readVersionCode(policy, this.oldVersion);
		requestVersionCheck();
		return policy;
	}

	/**
	 * Empty hook. It receives (false, null) on failure or when the server version is not newer.
	 */
	protected void onResult(boolean isUpdate, JSONObject policy) {

	}
}
