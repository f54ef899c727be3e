/*
 * Turns the adapter's share selection into file URIs off the main thread, then launches the chosen
 * app with them. doInBackground prefers the bitmaps: when there are any, each one is saved as a
 * PNG to a temp path; otherwise the checked file paths are used. onPostExecute closes the share
 * dialog and sends a single ACTION_SEND_MULTIPLE intent.
 */
package com.cx.module.photo.utils;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.cx.module.photo.safebox.CloudUtils;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

class ShareImagesTask extends AsyncTask<Void, Void, ArrayList<Uri>> {

	private final ShareItemClickListener clickListener;

	ShareImagesTask(ShareItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected ArrayList<Uri> doInBackground(Void... params) {
		ArrayList<Uri> imageUris = new ArrayList<Uri>();
		String tempFilePath;
		if (clickListener.adapter.checkedPaths != null) {
			LogHelper.logInfo(PhotoActionHelper.TAG,
					"Test-Data ll_share_photo mCheckList.size() = "
							+ clickListener.adapter.checkedPaths.size()
							+ " mShareList.size() = "
							+ clickListener.adapter.shareBitmaps.size());
		}

		// Paths whose files no longer exist are skipped without notice.
		if (clickListener.adapter.shareBitmaps.size() == 0) {
			for (int i = 0; i < clickListener.adapter.checkedPaths.size(); i++) {
				File imageFile = new File(
						clickListener.adapter.checkedPaths.get(i));
				if (imageFile.exists()) {
					imageUris.add(Uri.fromFile(imageFile));
				}
			}

		} else {
			LogHelper.logInfo(PhotoActionHelper.TAG,
					"Test-Data ll_share_photo else  mShareList.size() = "
							+ clickListener.adapter.shareBitmaps.size());
			// Each bitmap gets its own temp path and is shared only if the file exists after
			// saving, so a failed save just drops that image.
			for (int i = 0; i < clickListener.adapter.shareBitmaps.size(); i++) {
				tempFilePath = CloudUtils.getTempPhotoPath();
				LogHelper.logInfo(PhotoActionHelper.TAG,
						" ll_share_photo else tempFilePath = " + tempFilePath);
				BitmapUtils.saveBitmapAsPng(
						clickListener.adapter.shareBitmaps.get(i),
						tempFilePath);
				File tmpFile = new File(tempFilePath);
				if (tmpFile.exists()) {
					LogHelper.logInfo(PhotoActionHelper.TAG,
							" ll_share_photo else tmpFile.exists() = "
									+ tmpFile.exists());
					imageUris.add(Uri.fromFile(tmpFile));
				}

				LogHelper.logInfo(PhotoActionHelper.TAG,
						" ll_share_photo else imageUris = " + imageUris.size());
			}

		}
		return imageUris;
	}

	@Override
	protected void onPostExecute(ArrayList<Uri> imageUris) {

		super.onPostExecute(imageUris);
		// With no URIs nothing happens: the dialog stays open and no app is started.
		if (imageUris.size() > 0) {
			// The dialog may already be gone; the state listener is told only when the dialog
			// still existed and was dismissed here.
			Dialog dlg = clickListener.adapter.dialogRef.get();
			if (dlg != null) {
				dlg.dismiss();
				clickListener.adapter.dialogRef.clear();
				clickListener.adapter.stateListener.onStateChanged(true);
			}
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
			sharingIntent.setComponent(new ComponentName(
					clickListener.activityInfo.packageName,
					clickListener.activityInfo.name));
			sharingIntent.setType("image/*");
			sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
					imageUris);
			// Needed because the adapter's context may not be an Activity.
			sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			clickListener.adapter.context.startActivity(sharingIntent);
		}
	}
}
