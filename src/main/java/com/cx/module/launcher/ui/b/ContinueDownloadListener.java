/*
 * Continue button of the mobile-network confirm dialog: it closes the dialog and goes on to
 * downloadOrOpenApp without checking the network again.
 */
package com.cx.module.launcher.ui.b;

import android.content.DialogInterface;

class ContinueDownloadListener implements DialogInterface.OnClickListener {
	final ApkDownloadAction owner;
	ContinueDownloadListener(ApkDownloadAction apkDownloadAction) {
		owner = apkDownloadAction;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dialog.dismiss();
		owner.downloadOrOpenApp();
	}
}
