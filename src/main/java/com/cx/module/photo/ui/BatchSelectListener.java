/*
 * Reacts to selection-change callbacks from the photo adapter. It logs the counts and resets the
 * collect button's background when nothing is selected. It also flips the select-all label between
 * its select and unselect text. The start, progress and finish callbacks are left empty.
 */
package com.cx.module.photo.ui;

import com.cx.base.ui.UiCallback;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.tools.log.LogHelper;

class BatchSelectListener implements UiCallback {
    final PhotoCollectionActivity activity;
    BatchSelectListener(PhotoCollectionActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int curProgress) {

    }

    @Override
    public void onDownloadState(long result, boolean isSelectedAll,int selectedCount) {
        LogHelper.logErrorArgs(PhotoCollectionActivity.TAG, "selectChanged,size=", result, ",isSelectedAll=",
                isSelectedAll, ",selectedNum=", selectedCount);
        // Only the button reset checks optionBar for null. selectAllText is dereferenced directly,
        // so it must be set before any selection change arrives.
        if (selectedCount == 0 && activity.optionBar != null) {
            activity.optionBar.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
        }
        if (isSelectedAll) {
            activity.selectAllText.setText(activity.getString(PhotoResourceIds.tv_unselect_all));
        } else {
            activity.selectAllText.setText(activity.getString(PhotoResourceIds.tv_select_all));
        }
    }

    @Override
    public void onFinish() {

    }
}
