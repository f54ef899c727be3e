package com.cx.module.launcher.ui.b;

import android.text.TextUtils;

import com.cx.base.util.StringUtils;
import com.cx.module.launcher.ui.BaseBrowserActivity;
import com.cx.tools.log.LogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 网页调本地方法，对一个action分发
 * 
 */
public class JsActionDispatcher {
	private BaseBrowserActivity activity;

	public JsActionDispatcher(BaseBrowserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Builds a new map of decoded values. Empty keys, empty values, values for which hexToBytes
	 * returns null and values that fail the "unicode" conversion are all dropped.
	 */
	private Map<String, String> decodeParams(Map<String, String> params) {
		Map<String, String> result = new HashMap<String, String>();
		if (params != null) {
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				if (TextUtils.isEmpty(key))
					continue;
				String value = params.get(key);
				if (TextUtils.isEmpty(value))
					continue;
				byte[] b = StringUtils.hexToBytes(value);
				if (b == null)
					continue;
				try {
					result.put(key, new String(b, "unicode"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Decodes a single value the same way; it returns null when the input is empty or cannot be
	 * converted, and null matches no action name.
	 */
	private String decodeValue(String value) {
		String result = null;
		if (TextUtils.isEmpty(value))
			;
		else {
			byte[] b = StringUtils.hexToBytes(value);
			if (b == null)
				;
			else {
				try {
					result = new String(b, "unicode");
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * "download" and "getAPP" are matched on the decoded action value and get decoded params,
	 * while "refresh" is matched on the raw value and gets no params. Any other value returns
	 * null. Actions are built with the dispatcher's own activity.
	 */
	public JsAction createAction(BaseBrowserActivity activity, String action,
			Map<String, String> params) {
		JsAction target = null;
	
		BaseJsAction jsAction = null;
		if ("download".equals(decodeValue(action))) {
			Map<String, String> decoded = decodeParams(params);
			jsAction = new ApkDownloadAction(this.activity);
			jsAction.putParams(decoded);
		} else if ("refresh".equals(action)) {
			jsAction = new RefreshAction(this.activity);
		} else if ("getAPP".equals(decodeValue(action))) {
			Map<String, String> decoded = decodeParams(params);
			jsAction = new AppListAction(this.activity);
			jsAction.putParams(decoded);
		}
		target = jsAction;

		return target;
	}

	public JsAction handleUrl(String url) {
		JsAction action = null;
		String start = "addPlan://";
		if (!TextUtils.isEmpty(url) && url.length() >= start.length()) {
			String substring = url.substring(0, start.length());
			// The prefix check ignores case.
			if (start.equalsIgnoreCase(substring)) {
				int pos = url.indexOf("?");
				if (pos >= 0 && url.length() >= (pos + 2)) {
					String query = url.substring(pos + 1);
					LogHelper.logInfo("jscall", query);
					if (!TextUtils.isEmpty(query)) {
						String[] split = query.split("&");
						if (split != null) {
							Map<String, String> params = new HashMap<String, String>();
							for (String string : split) {
								if (TextUtils.isEmpty(string))
									continue;
								// Pairs without '=' are dropped, a value that contains '=' keeps
								// only the text up to the second '=', and a repeated key keeps its
								// last value.
								String[] split2 = string.split("=");
								if (split2 != null && split2.length >= 2)
									params.put(split2[0], split2[1]);
							}
							String jsAction = params.get("action");
							action = createAction(activity, jsAction, params);
						}
					}
				}
				// Any created action is started and then invoked; URLs with the prefix but no
				// usable query return null.
				if (action != null) {
					action.start();
					action.invoke();
				}

			}
		}
		return action;
	}

	public void reset() {

	}

	public void release() {

	}

}
