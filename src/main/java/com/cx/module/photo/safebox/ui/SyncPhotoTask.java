/*
 * Background job that updates, through GroupDao, the photoKey group row for the current user,
 * passing false and 0. It then clears the static loadingStarted flag of CloudPhotoDetailActivity.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.dao.GroupDao;

 class SyncPhotoTask implements Runnable {
	final CloudPhotoDetailActivity activity;
	final String photoKey;

	SyncPhotoTask(CloudPhotoDetailActivity activity, String photoKey) {
		this.activity = activity;
		this.photoKey = photoKey;
	}

	@Override
	public void run() {
		GroupDao.getInstance(activity.context)
				.updateGroup(CloudUtils.getUserId(activity), photoKey, false, 0);
		CloudPhotoDetailActivity.loadingStarted.set(false);
	}
}
