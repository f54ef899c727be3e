package com.cx.module.photo.safebox.ui;

import android.content.Intent;

import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.ui.PhotoPreviewActivity;
import com.cx.module.photo.ui.adapter.GroupItemClickCallback;

import java.util.ArrayList;

 /**
  * Opens PhotoPreviewActivity for the photo tapped at position, passing the adapter's images and
  * CloudUtils.getUuid. In edit mode the intent also carries the selected paths and their count;
  * otherwise it uses the flag-based intent. Both intents set time_out_close and return through
  * previewRequestCode.
  */
 class PreviewOpenListener implements GroupItemClickCallback {
	final CloudPhotoDetailActivity activity;

	PreviewOpenListener(CloudPhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		Intent intent;
		ArrayList<String> selectedPaths = activity.photoAdapter.getSelectedPaths();
		// This is the number of selected paths, not of images; for example, 3 selected out of 20
		// gives 3.
		long totalSize = selectedPaths.size();
		if (activity.photoAdapter.isEdit()) {
			intent = PhotoPreviewActivity
					.createSelectionIntentWithSecret(activity.context, activity.photoAdapter.getImages(), position, selectedPaths, totalSize, null, CloudUtils.getUuid(activity.context));
		} else {
			intent = PhotoPreviewActivity
					.createIntentWithSecretFlags(activity.context, activity.photoAdapter.getImages(), position, 0, false, true, CloudUtils.getUuid(activity.context));

		}
		intent.putExtra("time_out_close", true);
		activity.startActivityForResult(intent, activity.previewRequestCode);
	}
}
