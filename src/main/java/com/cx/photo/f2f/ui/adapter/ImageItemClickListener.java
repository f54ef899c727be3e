package com.cx.photo.f2f.ui.adapter;

import android.view.View;

import com.cx.photo.f2f.logic.domain.ImageItem;

class ImageItemClickListener implements View.OnClickListener {
    ImageItemClickListener(ImageItemView holder, ImageItem imageItem) {
        this.holder = holder;
        item = imageItem;
    }

    @Override
    public void onClick(View v) {
        // The activity receives the whole ImageItem group, not a single media item.
        holder.owner.activity.openMoreActivity(item);
    }

    final ImageItem item;
    final ImageItemView holder;
}
