/*
 * Install button handler; installApk either opens the installer or restarts the download when the
 * file is missing.
 */
package com.cx.base.ui;

import android.view.View;

class InstallClickListener implements View.OnClickListener {

	final CXUpdateDialogActivity activity;

	InstallClickListener(CXUpdateDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.installApk();
	}
}
