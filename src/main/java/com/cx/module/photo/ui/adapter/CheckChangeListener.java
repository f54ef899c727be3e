/*
 * Reacts to a thumbnail checkbox toggle. It shows or hides the cell's cover, adds or removes the
 * bound image by _id in the adapter's selection map, and then tells the adapter to notify its
 * callback.
 */
package com.cx.module.photo.ui.adapter;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ImageViewHolder holder;

    final ImageGridAdapter adapter;
    CheckChangeListener(ImageViewHolder holder, ImageGridAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        // The holder comes from the button's tag, which bind sets.
        ImageViewHolder tag = (ImageViewHolder) buttonView.getTag();
        tag.coverImage.setCoverShow(isChecked);
        if(isChecked){
            holder.adapter.selectedImages.put(tag.image._id,tag.image);
        }else {
            holder.adapter.selectedImages.remove(tag.image._id);
        }
        adapter.onSelectionChanged();
    }
}
