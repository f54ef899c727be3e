/*
 * Reacts to selection changes reported through onDownloadState, where chooseNumber is the number
 * of selected images and fileSize and complete are only logged. It updates the delete button and
 * the bottom collection icon and keeps selectedMap in step with the selection; the other callbacks
 * do nothing.
 */
package com.cx.module.photo.ui;

import com.cx.base.ui.UiCallback;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.tools.log.LogHelper;

class SelectionStateListener implements UiCallback {
    final PhotoFragmentByDay fragment;

    SelectionStateListener(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onDownloadState(long fileSize, boolean complete, int chooseNumber) {
        LogHelper.logErrorArgs(PhotoFragmentByDay.TAG, ",onActivityResult=selectChanged,size=", Long.valueOf(fileSize), ",isSelectedAll=", Boolean.valueOf(complete), ",selectedNum=", Integer.valueOf(chooseNumber));
        if (this.fragment.deleteButton != null) {
            // A positive count shows the check_delete text followed by the count in brackets, such
            // as [3], and enables the button. Zero only disables the button and leaves the old
            // text.
            if (chooseNumber > 0) {
                this.fragment.deleteButton.setText(this.fragment.context.getString(PhotoResourceIds.check_delete) + "[" + chooseNumber + "]");
                this.fragment.deleteButton.setEnabled(true);
            } else {
                this.fragment.deleteButton.setEnabled(false);
            }
        }
        if (this.fragment.displayConfig != null) {
            this.fragment.displayConfig.getCount();
        }
        // With nothing selected, the icon returns to normal and selectedMap is emptied without
        // calling syncSelection.
        if (chooseNumber == 0) {
            if (this.fragment.optBar != null) {
                this.fragment.optBar.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
            }
            this.fragment.selectedMap.clear();
            return;
        }
        this.fragment.syncSelection();
        // After syncSelection, the pressed icon shows only when every entry is collected. For
        // example, values {true, true} give the pressed icon and {true, false} give the normal
        // one.
        if (this.fragment.selectedMap.isEmpty() || this.fragment.selectedMap.containsValue(Boolean.valueOf(false))) {
            if (this.fragment.optBar != null) {
                this.fragment.optBar.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
            }
        } else if (this.fragment.optBar != null) {
            this.fragment.optBar.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection_press);
        }
    }

    @Override
    public void onFinish() {
    }
}
