/*
 * Handles the "getAPP" request by parsing its list on a new thread; a null callback and argument
 * make invoke send nothing back.
 */
package com.cx.module.launcher.ui.b;

import com.cx.module.launcher.ui.BaseBrowserActivity;

public class AppListAction extends BaseJsAction {

	public AppListAction(BaseBrowserActivity activity) {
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
		new Thread(new AppListParseTask(this)).start();
	}

}
