/*
 * Positive button of CloudPhotoFragment's delete dialog: shows deleting progress with the
 * fragment's dialogListener attached, starts deleting the adapter's selected groups with the
 * fragment as callback, then closes the dialog.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

import com.cx.module.photo.PhotoResourceIds;

class DeleteDataClickListener implements DialogInterface.OnClickListener {
    final CloudPhotoFragment fragment;

    DeleteDataClickListener(CloudPhotoFragment cloudPhotoFragment) {
        this.fragment = cloudPhotoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.showProgress(this.fragment.appContext, this.fragment.getString(PhotoResourceIds.cloud_data_deleting), this.fragment.dialogListener);
        this.fragment.cloudSyncManager.deletePhotoGroups(this.fragment.groupAdapter.getSelectedGroups(), this.fragment);
        this.fragment.deleteDialog.dismiss();
    }
}
