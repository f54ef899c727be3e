/*
 * Click handler for the by-day screen's add-to-secret action. With no selection it shows a toast.
 * Otherwise it starts the fragment's secret assistant at once when the "add_secret_next_time_hint"
 * flag is set, or else shows a confirm dialog whose three listeners refer back to this object.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.base.util.SpUtil;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.utils.ConfirmDialogs;

class ByDayAddSecretClickListener implements View.OnClickListener {
    final PhotoFragmentByDay fragment;

    ByDayAddSecretClickListener(PhotoFragmentByDay photoFragmentByDay) {
        fragment = photoFragmentByDay;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens while the adapter does not exist yet.
        if (fragment.adapter != null) {
            int i = fragment.adapter.getSelectedImages().size();
            if (fragment.adapter.getSelectedImages() == null || i == 0) {
                ToastUtils.showToast(fragment.context, fragment.context.getString(PhotoResourceIds.main_unselected_photo));
            } else {
                // NextTimeHintListener writes this flag when the dialog's checkbox changes, so
                // once it has been checked the dialog is skipped on later clicks.
                boolean skipHint = SpUtil.getBoolean(fragment.context, "add_secret_next_time_hint", Boolean.valueOf(false));
                if (skipHint) {
                    fragment.startSecretAssistant();
                } else {
                    StyledDialog dialog = ConfirmDialogs.showConfirmDialog(fragment.context, fragment.context.getString(PhotoResourceIds.dialog_title_add_secret), i, fragment.context.getString(PhotoResourceIds.confirm), new ConfirmAddSecretListener(this), fragment.context.getString(PhotoResourceIds.cancel), new CancelAddSecretListener(this), true, new NextTimeHintListener(this));
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        }
    }
}
