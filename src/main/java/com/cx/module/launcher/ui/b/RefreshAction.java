/*
 * Handles the "refresh" request by asking the activity to post its params; a null callback and
 * argument make invoke a no-op.
 */
package com.cx.module.launcher.ui.b;

import com.cx.module.launcher.ui.BaseBrowserActivity;

public class RefreshAction extends BaseJsAction {

	public RefreshAction(BaseBrowserActivity activity) {
		super(activity);
	}

	@Override
	public String getArgument() {
		return null;
	}

	@Override
	public String getCallbackName() {
		return null;
	}

	@Override
	public void start() {
		activity.postParams();
	}

}
