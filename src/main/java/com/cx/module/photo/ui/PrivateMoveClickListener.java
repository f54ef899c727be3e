/*
 * Handles the private move button: with no selection it shows a toast; otherwise it chooses the
 * privacy value passed to the fragment's loadImages from the checked states.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;

class PrivateMoveClickListener implements View.OnClickListener {
    final PhotoFragment fragment;

    PrivateMoveClickListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.adapter != null) {
            if (this.fragment.adapter.getSelectedImages().size() == 0) {
                ToastUtils.showToast(this.fragment.activity, this.fragment.activity.getString(PhotoResourceIds.main_unselected_photo));
            } else if (this.fragment.checkedStates == null || this.fragment.checkedStates.containsValue(false)) {
                this.fragment.loadImages("private");
            } else {
                this.fragment.loadImages("null");
            }
        }
    }
}
