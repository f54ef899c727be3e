/*
 * Runnable that loads a "javascript:" URL on the action's activity; sendStatus posts it to the UI
 * thread.
 */
package com.cx.module.launcher.ui.b;

class EvalScriptTask implements Runnable {

	final ApkDownloadAction owner;
	final String script;
	EvalScriptTask(ApkDownloadAction apkDownloadAction, String text) {
		owner = apkDownloadAction;
		script = text;
	}

	@Override
	public void run() {
		owner.activity.loadUrl(script);
	}

}
