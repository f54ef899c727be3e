/*
 * Click handler for one image's checkbox. It flips that model's selection, updates the checkbox
 * and cover overlay at once, then reports the new counts.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.view.View;

import com.cx.module.data.model.ImagesModel;

class ImageCheckListener implements View.OnClickListener {
    final ImagesModel model;
    final ImageHolder holder;
    final CloudUploadImageAdapter adapter;

    ImageCheckListener(CloudUploadImageAdapter adapter, ImagesModel model, ImageHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Unlike the group listener, this reads the state from selectedIds at click time, so
        // repeated clicks on the same cell alternate between select and deselect.
        if (adapter.selectedIds.contains(model._id)) {
            adapter.updateSelection(model, false);
            holder.checkBox.setChecked(false);
            holder.coverView.setCoverShow(false);
        } else {
            adapter.updateSelection(model, true);
            holder.checkBox.setChecked(true);
            holder.coverView.setCoverShow(true);
        }

        adapter.notifySelectionChanged();
    }
}
