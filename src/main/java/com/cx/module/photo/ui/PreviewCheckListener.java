/*
 * Syncs the current image's selection with the checkbox, then refreshes the chosen-count label.
 */
package com.cx.module.photo.ui;

import android.widget.CompoundButton;

class PreviewCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhotoPreviewActivity activity;

    PreviewCheckListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.activity.currentImage != null) {
            this.activity.updateSelection(this.activity.currentImage, isChecked, this.activity.currentIndex);
        }
        // This runs even when there is no current image, so the label always shows the size of
        // selectedPathList.
        this.activity.setChooseCount(this.activity.selectedPathList.size());
    }
}
