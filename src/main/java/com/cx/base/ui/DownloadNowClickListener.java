/*
 * Forced-update button: starts the background apk download and shows a toast that it runs in the
 * background. It then brings up the com.cx.main activity with CLEAR_TOP and needFinish set.
 */
package com.cx.base.ui;

import android.content.Intent;
import android.view.View;

import com.cx.base.StringRes;
import com.cx.base.util.ToastUtils;

class DownloadNowClickListener implements View.OnClickListener {

	final CXUpdateDialogActivity activity;

	DownloadNowClickListener(CXUpdateDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startDownload(activity.context,
				activity.downloadUrl);
		ToastUtils.showToast(activity.context,
				StringRes.app_downing_background);
		Intent intent = new Intent("com.cx.main");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("needFinish", true);
		activity.startActivity(intent);
	}
}
