/*
 * Click handler that starts encryptAndUpload on the preview activity according to the connection
 * type. On a mobile connection it first asks for confirmation in a dialog, on Wi-Fi it proceeds
 * directly, and with neither it shows a network error toast. The dialog is kept in the activity's
 * confirmDialog field so that both of its buttons can dismiss it.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;
import android.view.View;

import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.DialogManager;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;

class CloudDownloadClickListener implements View.OnClickListener {
    final PhotoPreviewActivity activity;
    CloudDownloadClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The current image is only logged here; the upload branch below runs whether or not it is
        // null.
        if (activity.currentImage != null) {
            LogHelper.logInfo(activity.tag, " curImage = " + activity.currentImage);
        }
            // Mobile data is checked before Wi-Fi, so if both report connected the confirmation
            // dialog still appears.
            if (NetworkUtils.isMobileConnected(activity)) {
                activity.confirmDialog = DialogManager.
                        showSimpleDialog(activity, activity.getString(PhotoResourceIds.cloud_download_network_tip)
                                , activity.getString(PhotoResourceIds.cloud_continue_download), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.confirmDialog.dismiss();
                                        activity.encryptAndUpload();
                                    }
                                }, activity.getString(PhotoResourceIds.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.confirmDialog.dismiss();
                                    }
                                });
                // The dialog is shown only when showSimpleDialog returned one.
                if (activity.confirmDialog != null) {
                    activity.confirmDialog.show();
                }
            } else if (NetworkUtils.isWifiConnected(activity)) {
                activity.encryptAndUpload();
            } else {
                ToastUtils.showToast(activity, activity.getResources().getString(PhotoResourceIds.network_connect_error));
            }
    }
}
