/*
 * Toggles the whole selection on the similar-images screen. If anything is selected it clears
 * everything, otherwise it selects all, and it shows a toast when the adapter's selectAll returns
 * true.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

import com.cx.base.util.ToastUtils;

class ClearSelectionClickListener implements View.OnClickListener {
    final CheckImgSimilarActivity activity;

    ClearSelectionClickListener(CheckImgSimilarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter != null) {
            final boolean isClear = activity.adapter.getSelectedImages().size() > 0;
            // Example: with 3 images selected, isClear is true, so selectAll(false) clears them;
            // with 0 selected, selectAll(true) selects every image.
            boolean toggle = !isClear;
            if (activity.adapter.selectAll(toggle)) {
                ToastUtils.showToast(activity.context, "无可选数据！");
            }
        }
    }
}
