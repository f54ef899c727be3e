/*
 * Turns the numeric result of an update check into feedback on the about screen: for codes 0, 1
 * and 2 it stops the activity's update animation and shows the toast that matches the code.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.services.UpdateCheckCallback;

class AboutActivityCallback implements UpdateCheckCallback {

	final AboutActivity activity;

	AboutActivityCallback(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckResult(int code) {
		// Any other code is ignored, so the update animation keeps running and no toast appears.
		switch (code) {
			case 0:
				activity.stopUpdateAnimation();
				ToastUtil.showToast(activity.mContext, PhotoResourceIds.about_ind);
				break;
			case 1:
				activity.stopUpdateAnimation();
				ToastUtil.showToast(activity.mContext, PhotoResourceIds.about_new_v);
				break;
			case 2:
				activity.stopUpdateAnimation();
				ToastUtil.showToast(activity.mContext,
						PhotoResourceIds.about_no_net);
				break;
		}
	}

}
