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
        // Items in a state the download manager reports as valid cannot be toggled. isCheck flips
        // between 2 (checked) and 1 (unchecked); any other value is left alone, but the activity
        // is still notified.
        if (!holder.owner.downloadManager.isValidState(item.downloadState)) {
            if (item.isCheck == 2) {
                item.isCheck = 1;
                holder.checkBox
                        .setImageResource(DrawableResources.checkbox);
            } else if (item.isCheck == 1) {
                item.isCheck = 2;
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
