/*
 * Turns a click on the collection button into a background collection update for the current
 * selection.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;

class CollectionClickListener implements View.OnClickListener {
    final PhotoFragmentByDay fragment;

    CollectionClickListener(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.adapter != null) {
            if (this.fragment.adapter != null && this.fragment.adapter.getSelectedPaths().size() == 0) {
                ToastUtils.showToast(this.fragment.context, this.fragment.context.getString(PhotoResourceIds.main_unselected_photo));
            } else if (this.fragment.selectedMap == null || this.fragment.selectedMap.containsValue(Boolean.valueOf(false))) {
                this.fragment.startBackgroundTask("private");
            } else {
                this.fragment.startBackgroundTask("null");
            }
        }
    }
}
