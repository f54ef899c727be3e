/*
 * Handles the add-to-secret button on the detail screen. With images selected, it either moves
 * them at once or first asks for confirmation, depending on the stored "add_secret_next_time_hint"
 * flag. The dialog's checkbox updates that flag through SearchDetailNextTimeHintListener, so
 * checking it makes later clicks skip the dialog. Without an adapter nothing happens; with an
 * empty selection, a main_unselected_photo toast is shown.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.base.util.SpUtil;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.utils.ConfirmDialogs;

import java.util.HashMap;

class SearchDetailAddSecretClickListener implements View.OnClickListener {
    final PhotoSearchGroupDetailActivity activity;

    SearchDetailAddSecretClickListener(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.adapter != null) {
            HashMap<String, ImagesModel> imagesModels = this.activity.adapter.getSelectedMap();
            if (imagesModels != null && !imagesModels.isEmpty()) {
                // The flag defaults to false, so the first click shows the dialog.
                if (SpUtil.getBoolean(this.activity.context, "add_secret_next_time_hint", Boolean.valueOf(false))) {
                    this.activity.moveToSecret(imagesModels);
                } else {
                    // The selected map is captured now and later moved by the confirm listener;
                    // its size is shown in the dialog.
                    StyledDialog dialog = ConfirmDialogs.showConfirmDialog(this.activity.context, this.activity.context.getString(PhotoResourceIds.dialog_title_add_secret), imagesModels.size(), this.activity.context.getString(PhotoResourceIds.confirm), new SearchDetailAddSecretConfirmListener(this, imagesModels), this.activity.context.getString(PhotoResourceIds.cancel), new SearchDetailAddSecretCancelListener(this), true, new SearchDetailNextTimeHintListener(this));
                    dialog.setCancelable(true);
                    // The dialog closes on back but not on a touch outside it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            } else {
                ToastUtils.showToast(this.activity.context, this.activity.getString(PhotoResourceIds.main_unselected_photo));
            }
        }

    }
}
