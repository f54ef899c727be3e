/*
 * Handles the tap that moves selected photos into a group. With none selected it shows a toast;
 * otherwise it hands the selection to PhotoLoveGroup4MoveActivity through that activity's static
 * list and opens it with a slide-up animation.
 */
package com.cx.module.photo.ui;

import android.content.Intent;
import android.view.View;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.AnimRes;
import com.cx.module.photo.PhotoResourceIds;

class MoveToGroupClickListener implements View.OnClickListener {
    final PhotoFragment fragment;

    MoveToGroupClickListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.adapter != null) {
            if (this.fragment.adapter.getSelectedImages() == null || this.fragment.adapter.getSelectedImages().size() == 0) {
                ToastUtils.showToast(this.fragment.activity, this.fragment.activity.getString(PhotoResourceIds.main_unselected_photo));
            } else {
                // The static list is shared across launches, so it is reset before the current
                // selection is copied in; this keeps items from an earlier move out of it.
                PhotoLoveGroup4MoveActivity.resetSelectedImages();
                PhotoLoveGroup4MoveActivity.selectedImages.addAll(this.fragment.adapter.getSelectedImages());
                Intent intent = new Intent(this.fragment.getActivity(), PhotoLoveGroup4MoveActivity.class);
                this.fragment.startActivity(intent);
                // Only the enter animation is set; 0 gives the current screen no exit animation.
                this.fragment.getActivity().overridePendingTransition(AnimRes.slide_up_in, 0);
            }
        }
    }
}
