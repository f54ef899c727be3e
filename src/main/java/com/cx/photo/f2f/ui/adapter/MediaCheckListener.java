/*
 * Handles a checkbox change in the media grid. It records the change through the adapter, darkens
 * the thumbnail with a grey multiply filter when toggleSelection returns true and clears the
 * filter otherwise. Then it refreshes the adapter's selection summary.
 */
package com.cx.photo.f2f.ui.adapter;

import android.graphics.PorterDuff;
import android.widget.CompoundButton;

import com.cx.module.huanji.model.MediaItem;

class MediaCheckListener implements CompoundButton.OnCheckedChangeListener {
    MediaCheckListener(MediaGridAdapter owner, MediaItem mediaItem,
                         MediaViewHolder holder) {
        this.owner = owner;
        this.item = mediaItem;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (owner.toggleSelection(item, isChecked)) {
            holder.thumbView.setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
        } else {
            holder.thumbView.clearColorFilter();
        }
        owner.updateSelectionState();
    }

    final MediaItem item;
    final MediaGridAdapter owner;
    final MediaViewHolder holder;
}
