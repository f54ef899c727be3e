/*
 * Passes a thumbnail click to the group adapter's photoUtils as the group position and the image's
 * index within the group, and does nothing while photoUtils is null.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final ImageItemHolder owner;
    final int position;
    final int index;

    ImageClickListener(ImageItemHolder holder, int position, int index) {
        this.owner = holder;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (owner.owner.photoUtils != null) {
            owner.owner.photoUtils.onChanged(position, index);
        }
    }
}
