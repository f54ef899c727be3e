/*
 * Page callbacks for BaseWebActivity. Every navigation stays inside the WebView, and a load error
 * swaps the WebView for the activity's error view and clears pageLoadOk. A finished page restores
 * the WebView only when it was hidden and pageLoadOk is true, which ReloadClickListener sets
 * before retrying.
 */
package com.cx.base.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cx.tools.log.LogHelper;

class WebPageClient extends WebViewClient {

	final BaseWebActivity activity;

	WebPageClient(BaseWebActivity activity) {
		this.activity = activity;
	}


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogHelper.logInfo(BaseWebActivity.TAG, "shouldOverrideUrlLoading");
        // Returning false lets the WebView load every link itself.
        return false;
    }

    @Override
	public void doUpdateVisitedHistory(WebView view, String url,
									   boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
		LogHelper.logInfo(BaseWebActivity.TAG, "doUpdateVisitedHistory===" + isReload);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		LogHelper.logInfo(BaseWebActivity.TAG, "onPageFinished");
		super.onPageFinished(view, url);
		// When a failed load also reaches onPageFinished, the false flag keeps the error view
		// showing; only a retry that resets the flag lets the next finish restore the page.
		if (this.activity.webView.getVisibility() == View.GONE &&
				this.activity.pageLoadOk) {
			this.activity.webView.setVisibility(View.VISIBLE);
			this.activity.errorView.setVisibility(View.GONE);
		}
	}



	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		LogHelper.logInfo(BaseWebActivity.TAG, "onPageStarted");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		LogHelper.logWtfArgs(BaseWebActivity.TAG,"WebView Received Error: errorCode--",
				errorCode, " description: ", description );
		// This older error callback reports main-frame failures; the flag cleared here stops
		// onPageFinished from showing the page again.
		this.activity.webView.setVisibility(View.GONE);
		this.activity.errorView.setVisibility(View.VISIBLE);
		activity.pageLoadOk = false;

	}

}
