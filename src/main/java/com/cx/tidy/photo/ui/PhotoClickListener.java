/*
 * Item click handler that passes its position to the owner's utils callback as onChanged(position,
 * -1), and does nothing when utils is null.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {

    final PhotoItemHolder holder;
    final int position;

    PhotoClickListener(PhotoItemHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.owner.utils != null) {
            this.holder.owner.utils.onChanged(this.position, -1);
        }
    }
}
