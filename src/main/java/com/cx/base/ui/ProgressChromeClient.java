/*
 * Mirrors WebView load progress on the progress bar of BaseWebActivity.
 */
package com.cx.base.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cx.tools.log.LogHelper;

class ProgressChromeClient extends WebChromeClient {

	final BaseWebActivity activity;

	ProgressChromeClient(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		LogHelper.logInfo(BaseWebActivity.TAG, "onProgressChanged " + " newProgress=" + newProgress );
		// At 100 the bar fades out and is hidden; any lower value shows a hidden bar again, so a
		// reload after a finished page brings it back.
		if (newProgress == 100) {
			activity.progressBar.startAnimation(activity.fadeOutAnimation);
			activity.progressBar.setVisibility(View.GONE);
		} else {

			if (activity.progressBar.getVisibility() == View.GONE)
				activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}
	}


}
