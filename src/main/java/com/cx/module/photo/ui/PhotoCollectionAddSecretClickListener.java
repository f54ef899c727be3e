/*
 * Sends the selected photos to the secret box, asking for confirmation first unless a stored
 * preference says to skip it. With nothing selected it only shows a toast. The dialog's confirm,
 * cancel and hint-checkbox handlers each receive this listener.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.base.util.SpUtil;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.utils.ConfirmDialogs;

class PhotoCollectionAddSecretClickListener implements View.OnClickListener {
    final PhotoCollectionActivity activity;

    PhotoCollectionAddSecretClickListener(PhotoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.photoAdapter == null) {
            return;
        }

        int count = activity.photoAdapter.getSelectedImages().size();
        if ((activity.photoAdapter.getSelectedImages() == null) || (count == 0)) {
            com.cx.base.util.ToastUtils.showToast(activity.context, activity.context.getString(PhotoResourceIds.main_unselected_photo));
        } else {
            // The flag defaults to false, so the confirmation dialog keeps appearing until true is
            // stored under add_secret_next_time_hint.
            if (SpUtil.getBoolean(activity.context, "add_secret_next_time_hint", Boolean.valueOf(false))) {
                activity.sendToSecretBox();
            } else {
                StyledDialog dlg = ConfirmDialogs.showConfirmDialog(activity.context, activity.context.getString(PhotoResourceIds.dialog_title_add_secret), count, activity.context.getString(PhotoResourceIds.confirm), new SecretDialogPositiveListener(this), activity.context.getString(PhotoResourceIds.cancel), new DismissClickListener(this), true, new SecretHintCheckListener(this));
                // Back or cancel closes the dialog, but a tap outside it does not.
                dlg.setCancelable(true);
                dlg.setCanceledOnTouchOutside(false);
                dlg.show();
            }
        }
    }
}
