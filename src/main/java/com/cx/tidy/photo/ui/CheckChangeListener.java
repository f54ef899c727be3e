/*
 * Reacts to a thumbnail's checkbox by recording the image's selection in the group adapter,
 * matching the cover overlay to it, and then letting the adapter refresh its selection state.
 */
package com.cx.tidy.photo.ui;

import android.widget.CompoundButton;

import com.cx.module.data.model.ImagesModel;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ImageItemHolder owner;
    final ImagesModel model;

    CheckChangeListener(ImageItemHolder owner, ImagesModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.owner.selectImage(model, isChecked);
        owner.cover.setCoverShow(isChecked);
        owner.owner.updateSelection();
    }
}
