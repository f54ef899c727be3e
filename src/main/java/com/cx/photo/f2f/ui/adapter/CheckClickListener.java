/*
 * Toggles a media item's check flag in the device grid and swaps the checkbox image to match, then
 * asks the activity to recompute its group state.
 */
package com.cx.photo.f2f.ui.adapter;

import android.view.View;

import com.cx.module.huanji.model.MediaItem;
import com.cx.photo.f2f.DrawableResources;

class CheckClickListener implements View.OnClickListener {
    CheckClickListener(ImageItemView holder, MediaItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when the download manager reports the item's download state as
        // valid.
        if (!holder.owner.downloadManager.isValidState(item.downloadState)) {
            // Only CHEKED and UN_CHECK are flipped; any other flag value keeps its image, but
            // resetGroupState still runs.
            if (item.isCheck == MediaItem.CHEKED) {
                item.isCheck = MediaItem.UN_CHECK;
                holder.checkBox
                        .setImageResource(DrawableResources.checkbox);
            } else if (item.isCheck == MediaItem.UN_CHECK) {
                item.isCheck = MediaItem.CHEKED;
                holder.checkBox
                        .setImageResource(DrawableResources.checkbox_checked);
            }
            if (holder.owner.activity != null) {
                holder.owner.activity.resetGroupState();
            }

        }
    }

    final MediaItem item;
    final ImageItemView holder;
}
