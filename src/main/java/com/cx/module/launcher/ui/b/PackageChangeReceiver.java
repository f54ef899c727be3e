package com.cx.module.launcher.ui.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Package added, replaced or removed while a page's download action lives: the action sends the
 * app's new state back to the page.
 */
class PackageChangeReceiver extends BroadcastReceiver {
	final ApkDownloadAction owner;

	PackageChangeReceiver(ApkDownloadAction owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.refreshStatus();
	}
}
