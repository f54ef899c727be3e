/*
 * Handles a checkbox change in the shared grid. It records the change through SharedGridAdapter,
 * darkens the thumbnail with a grey multiply filter when toggleSelection returns true and clears
 * the filter otherwise. Then it updates the selection summary.
 */
package com.cx.photo.f2f.ui.adapter;

import android.graphics.PorterDuff;
import android.widget.CompoundButton;

import com.cx.module.huanji.model.MediaItem;

class SharedCheckListener implements CompoundButton.OnCheckedChangeListener {
    SharedCheckListener(SharedGridAdapter owner, MediaItem mediaItem,
                          SharedViewHolder holder) {
        this.owner = owner;
        this.item = mediaItem;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (owner.toggleSelection(item, isChecked)) {
            holder.thumbView.setColorFilter(0xFF888888,
                    PorterDuff.Mode.MULTIPLY);
        } else {
            holder.thumbView.clearColorFilter();
        }
        owner.updateSelectionState();
    }

    final MediaItem item;
    final SharedGridAdapter owner;
    final SharedViewHolder holder;
}
