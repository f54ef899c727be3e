/*
 * Handles a tap on an image in normal mode by passing the group and item positions to the
 * adapter's photo utilities; nothing happens when none are set.
 */
package com.cx.module.photo.ui;

import android.view.View;

class NoCheckItemClickListener implements View.OnClickListener {
    final PhotoItemHolder holder;
    final int groupPosition, position;

    NoCheckItemClickListener(PhotoItemHolder holder, int groupPosition, int position) {
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.photoUtils != null) {
            holder.adapter.photoUtils.onChanged(groupPosition, position);
        }
    }
}
