/*
 * Handles a checkbox toggle for one image in a top group. It updates the adapter's selection and
 * header and shows or hides the cover overlay. It then reports the new totals through
 * notifySelectionChanged without rebinding the list.
 */
package com.cx.tidy.photo.ui;

import android.widget.CompoundButton;

import com.cx.module.data.model.ImagesModel;

//选择按钮的监听
class ImageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ImagesModel model;
    final SimilarImageItemHolder holder;
    final SimilarTopGroup group;

    ImageCheckListener(SimilarImageItemHolder holder, SimilarTopGroup topGroup, ImagesModel item) {
        this.holder = holder;
        this.group = topGroup;
        this.model = item;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.holder.adapter.updateSelection(this.group, model, isChecked);

        //更新选择状态的覆盖层
        holder.coverView.setCoverShow(isChecked);
        holder.adapter.notifySelectionChanged();
    }
}
