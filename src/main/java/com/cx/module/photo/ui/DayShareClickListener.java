/*
 * Click handler for the by-day share button. It reads the adapter's current selection and, when
 * that selection is not empty, copies it into a new list before checking whether the clicked view
 * is the share button.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.base.util.ToastUtils;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;

import java.util.ArrayList;

/**
 * A click with no selection only shows a toast.
 */
class DayShareClickListener implements View.OnClickListener {
    final PhotoFragmentByDay fragment;

    DayShareClickListener(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
    }

    @Override
    public void onClick(View v) {
        // Requires a non-null adapter and selection list.
        ArrayList<ImagesModel> paths = this.fragment.adapter.getSelectedImages();
        if (paths.isEmpty()) {
            ToastUtils.showToast(this.fragment.context, this.fragment.getString(PhotoResourceIds.main_unselected_photo));
            return;
        }
        ArrayList<ImagesModel> modelList = new ArrayList<>(paths);
        if (v.getId() == ViewIds.opt_share) {
        }
    }
}
