/*
 * Checkbox handler for one item: it records the image's checked state in the owning adapter,
 * toggles the cover overlay, then reports the selection change.
 */
package com.cx.tidy.photo.ui;

import android.widget.CompoundButton;

import com.cx.module.data.model.ImagesModel;

class PhotoCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PhotoItemHolder holder;
    final ImagesModel model;

    PhotoCheckListener(PhotoItemHolder holder, ImagesModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.holder.owner.updateSelection(this.model, isChecked);
        this.holder.coverImage.setCoverShow(isChecked);
        this.holder.owner.notifySelectionChanged();
    }
}
