/*
 * Forwards a tap on a photo grid cell to the owning adapter's size listener as onChanged(position,
 * -1), doing nothing when no listener is set; the position is fixed when this listener is created.
 */
package com.cx.module.photo.ui.adapter;

import android.view.View;

class PhotoGridItemClickListener implements View.OnClickListener {

    final PhotoGridHolder owner;

    final int position;

    PhotoGridItemClickListener(PhotoGridHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.adapter.sizeListener != null) {
            owner.adapter.sizeListener.onChanged(position, -1);
        }
    }
}
