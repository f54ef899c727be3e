/*
 * Posted to the fragment's mainHandler by SaveGroupsTask after all groups are queued. It hides the
 * progress, leaves selection mode, and shows the cloud_download_tip toast with the application
 * context.
 */
package com.cx.module.photo.safebox.ui;

import android.widget.Toast;

import com.cx.module.photo.PhotoResourceIds;

class DownloadTipRunnable implements Runnable {
	final SaveGroupsTask parent;

	DownloadTipRunnable(SaveGroupsTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.fragment.dismissProgress();
		parent.fragment.setSelectable(false);
		Toast.makeText(parent.fragment.appContext,
				parent.fragment.appContext.getResources().getString(PhotoResourceIds.cloud_download_tip),
				Toast.LENGTH_SHORT).show();
	}
}
