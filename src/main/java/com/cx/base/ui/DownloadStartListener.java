/*
 * Passes any WebView download to whichever app handles ACTION_VIEW for the url; a bad url or no
 * matching activity is caught and printed.
 */
package com.cx.base.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {

	final BaseWebActivity activity;

	DownloadStartListener(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
