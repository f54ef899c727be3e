/*
 * Checkbox listener for one image slot. It reads the ImagesModel from the checkbox tag. When
 * checked and the path is absent, it adds the model to the adapter's selectedImages under its
 * path; when unchecked, it removes it. The cover overlay is updated to match, and
 * adapter.notifyListener is then always called with the new state.
 */
package com.cx.module.photo.ui.adapter;

import android.widget.CompoundButton;

import com.cx.module.data.model.ImagesModel;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ImageItemHolder holder;

    ItemCheckListener(ImageItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean current) {
        Object tag = buttonView.getTag();
        if (tag != null && tag instanceof ImagesModel) {
            ImagesModel images = (ImagesModel) tag;

            String key = images.getPath();
            if (current) {
                if (!holder.adapter.selectedImages.containsKey(key)) {
                    holder.adapter.selectedImages.put(key, images);
                    holder.coverImage.setCoverShow(true);
                }
            } else {
                holder.adapter.selectedImages.remove(key);
                holder.coverImage.setCoverShow(false);
            }
            holder.adapter.notifyListener(true, images, current);
        }
    }
}
