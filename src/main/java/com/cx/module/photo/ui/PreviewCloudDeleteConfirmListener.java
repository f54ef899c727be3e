/*
 * Confirm button of the cloud delete dialog. It shows a deleting progress dialog and deletes
 * PhotoDao's records for the image's MD5. It then asks the safe-box manager to delete the image's
 * note within its group, and DeleteResultCallback handles the answer.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

import com.cx.module.photo.R;
import com.cx.module.photo.safebox.dao.PhotoDao;

class PreviewCloudDeleteConfirmListener implements DialogInterface.OnClickListener {

    final PhotoPreviewActivity activity;

    PreviewCloudDeleteConfirmListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showProgressDialog(activity.context, activity.getResources().getString(R.string.cloud_data_deleting), activity.dialogListener);
        String[] pathWitCode = {activity.currentImage.getNote()};
        String md5 = activity.currentImage.getFileMd5();
        PhotoDao dao = PhotoDao.getInstance(activity.context);
        dao.deleteByMd5(md5);
        activity.safeBoxManager.deleteImages(activity.currentImage.getGroup(), pathWitCode, new DeleteResultCallback(this));
    }
}
