/*
 * Cancel button of the mobile-network confirm dialog: it closes the dialog and reports status 2 to
 * the page.
 */
package com.cx.module.launcher.ui.b;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	final ApkDownloadAction owner;
	CancelDownloadListener(ApkDownloadAction apkDownloadAction) {
		owner = apkDownloadAction;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dialog.dismiss();
		owner.sendStatus(2, null);
	}
}
