/*
 * Confirm button of the delete dialog. It shows a progress dialog and collects each selected
 * photo's note. It then removes each photo's local PhotoDao row by file MD5, and finally asks
 * albumLoader to delete those notes from groupName, with the activity as callback.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.dao.PhotoDao;
import com.cx.tools.log.LogHelper;

class DeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final CloudPhotoDetailActivity activity;

	DeleteConfirmListener(CloudPhotoDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showProgressDialog(activity.context,
				activity.getResources().getString(PhotoResourceIds.cloud_data_deleting),activity.dialogCallback);
		int photoSize = activity.photoAdapter.getSelectedPaths().size();
		String[] notes = new String[photoSize];
		// notes follow the selection order; for example, selected paths [a, b] give [note of a,
		// note of b].
		for (int i = 0; i < photoSize; i ++) {
			notes[i] = activity.photoAdapter
					.findImageByPath(activity.photoAdapter.getSelectedPaths().get(i)).getNote();
		}
		String fileMd5;
		for (int j = 0; j < photoSize; j ++) {
			fileMd5 = activity.photoAdapter.findImageByPath(activity.photoAdapter.getSelectedPaths()
					.get(j)).getFileMd5();
			LogHelper
					.logInfo(activity.tag, "will delete fileMd5 = " + fileMd5);
			// Local rows are removed before the album deletion is even started, so they are gone
			// whatever albumLoader later reports.
			PhotoDao.getInstance(activity.context)
					.deleteByMd5(fileMd5);
		}
		activity.albumLoader.deleteImages(activity.groupName,
				notes, activity);
	}
}
