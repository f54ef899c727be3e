/*
 * Click handler for the page's back icon; it finishes BaseWebActivity outright rather than
 * stepping back through WebView history.
 */
package com.cx.base.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final BaseWebActivity activity;

	BackClickListener(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
