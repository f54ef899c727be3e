/*
 * Opens the move screen for the adapter's selected images, passing them through a static list on
 * PhotoLoveGroup4MoveActivity rather than through the intent.
 */
package com.cx.module.photo.ui;

import android.content.Intent;
import android.view.View;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.AnimRes;
import com.cx.module.photo.PhotoResourceIds;

class MoveClickListener implements View.OnClickListener {
    final PhotoFragmentByDay fragment;

    MoveClickListener(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.adapter != null) {
            // With no adapter nothing happens; with no selection only a toast shows.
            if (this.fragment.adapter.getSelectedImages() == null || this.fragment.adapter.getSelectedImages().size() == 0) {
                ToastUtils.showToast(this.fragment.context, this.fragment.context.getString(PhotoResourceIds.main_unselected_photo));
                return;
            }
            // resetSelectedImages runs before the add. MoveResultHandler sets the static list to
            // null after each result.
            PhotoLoveGroup4MoveActivity.resetSelectedImages();
            PhotoLoveGroup4MoveActivity.selectedImages.addAll(this.fragment.adapter.getSelectedImages());
            Intent intent = new Intent(this.fragment.getContext(), PhotoLoveGroup4MoveActivity.class);
            this.fragment.startActivity(intent);
            // The new screen slides up in; the 0 gives the leaving screen no animation.
            this.fragment.getActivity().overridePendingTransition(AnimRes.slide_up_in, 0);
        }
    }
}
