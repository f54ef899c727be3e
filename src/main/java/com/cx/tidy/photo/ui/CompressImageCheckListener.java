/*
 * Reacts to one image cell's checkbox in the compress grid. It shows or hides the cell's cover,
 * passes the image's new checked state to the adapter for its group, then has the adapter refresh
 * its selection state.
 */
package com.cx.tidy.photo.ui;

import android.widget.CompoundButton;

import com.cx.module.data.model.ImagesModel;

class CompressImageCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The holder, group and image are fixed when the cell is bound, so every bind makes a new
     * listener.
     */
    final CompressImageViewHolder holder;
    final ImageGroup group;
    final ImagesModel model;

    CompressImageCheckListener(
            CompressImageViewHolder holder, ImageGroup group, ImagesModel model) {
        super();
        this.holder = holder;
        this.group = group;
        this.model = model;
    }

    /**
     * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isCheck) {
        // Changes the cover at once, then updates the group header and the overall totals.
        this.holder.coverView.setCoverShow(isCheck);
        this.holder.adapter.setImageSelected(group, model, isCheck);
        this.holder.adapter.updateSelectionState();
    }

}
