/*
 * Handles the tap that moves the fragment's selected photos into the secret box. With nothing
 * selected it shows a toast. If the stored "add_secret_next_time_hint" flag is true it sends at
 * once. Otherwise it builds a confirmation dialog whose confirm, cancel and checkbox listeners
 * each hold this listener so they can reach the fragment.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.base.util.SpUtil;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.utils.ConfirmDialogs;

class AddSecretClickListener
        implements View.OnClickListener {
    final PhotoFragment fragment;

    AddSecretClickListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.adapter != null) {
            int selectedCount = this.fragment.adapter.getSelectedImages().size();
            if (this.fragment.adapter.getSelectedImages() == null || selectedCount == 0) {
                ToastUtils.showToast(this.fragment.activity, this.fragment.activity.getString(PhotoResourceIds.main_unselected_photo));
            } else if (SpUtil.getBoolean(this.fragment.activity, "add_secret_next_time_hint", Boolean.valueOf(false))) {
                this.fragment.sendToSecretBox();
            } else {
                StyledDialog dialog = ConfirmDialogs.showConfirmDialog(this.fragment.activity, this.fragment.activity.getString(
                        PhotoResourceIds.dialog_title_add_secret), selectedCount, this.fragment.activity.getString(PhotoResourceIds.confirm),
                        new AddSecretConfirmListener(this), this.fragment.activity.getString(PhotoResourceIds.cancel), new AddSecretCancelListener(this),
                        true, new AddSecretHintCheckListener(this));
                // The back key may close the dialog, but a touch outside it does not.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }
}
