/*
 * Base for page actions: it holds the host activity and the action's params, and sends a result
 * back to the page by loading a "javascript:" URL.
 */
package com.cx.module.launcher.ui.b;

import android.text.TextUtils;

import com.cx.module.launcher.ui.BaseBrowserActivity;
import com.cx.tools.log.LogHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseJsAction implements JsAction {
	protected BaseBrowserActivity activity;

	public BaseJsAction(BaseBrowserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Filled by putParams; a later call overwrites keys with the same name, and a null map is
	 * ignored.
	 */
	protected Map<String, String> params = new HashMap<String, String>();

	public void putParams(Map<String, String> params) {
		if(params!=null)
			this.params.putAll(params);
	}

	@Override
	public void start() {

	}

	@Override
	public void invoke() {
		// Calls loadUrl directly on the calling thread, and only when both the callback name and
		// the argument are non-empty.
		String strCall = getCallbackName();
		String strArg = getArgument();
		if (!TextUtils.isEmpty(strCall) && !TextUtils.isEmpty(strArg)) {
			String text = "javascript:" + strCall + "(" + strArg + ")";
			LogHelper.logWarning("jscall", text);
			activity.loadUrl(text);
		}
	}
}
