/*
 * Retry button: reloads the activity's url and sets pageLoadOk back to true so onPageFinished can
 * show the WebView again.
 */
package com.cx.base.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final BaseWebActivity activity;

	ReloadClickListener(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.webView.loadUrl(this.activity.url);
		this.activity.pageLoadOk = true;

	}
}
