/*
 * Handles the add-to-secret button on the group detail screen. With no adapter it does nothing,
 * and with a null or empty selection it shows a toast. Otherwise it starts the secret assistant at
 * once if the saved next-time hint is set. If not, it shows a confirm dialog wired to the confirm,
 * cancel and checkbox listeners of this package.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.base.util.SpUtil;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.base.util.ToastUtils;

import java.util.HashMap;

class LoveDetailAddSecretClickListener implements View.OnClickListener {

    final PhotoLoveGroupDetailActivity activity;

    LoveDetailAddSecretClickListener(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.adapter != null) {
            HashMap<String, ImagesModel> fileList = this.activity.adapter.getSelectedMap();
            if (fileList != null && !fileList.isEmpty()) {
                // NextTimeHintCheckListener writes this flag when the dialog's checkbox changes;
                // when it was never set it reads as false and the dialog is shown.
                if (SpUtil.getBoolean(this.activity.context, "add_secret_next_time_hint", Boolean.valueOf(false))) {
                    this.activity.startSecretAssistant(fileList);
                    return;
                }
                // The selection count goes to the dialog, and the map itself goes to the confirm
                // listener for startSecretAssistant.
                StyledDialog dialog = ConfirmDialogs.showConfirmDialog(this.activity.context, this.activity.context.getString(PhotoResourceIds.dialog_title_add_secret), fileList.size(), this.activity.context.getString(PhotoResourceIds.confirm), new LoveDetailAddSecretConfirmListener(this, fileList), this.activity.context.getString(PhotoResourceIds.cancel), new LoveDetailAddSecretCancelListener(this), true, new NextTimeHintCheckListener(this));
                dialog.setCancelable(true);
                // The back button may cancel the dialog, but taps outside it are ignored.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
            ToastUtils.showToast(this.activity.context, this.activity.getString(PhotoResourceIds.main_unselected_photo));
        }
    }
}
