/*
 * Handles a tap on an image in select mode by forwarding its group and item positions to the
 * adapter's photo utilities, when they are set.
 */
package com.cx.module.photo.ui;

import android.view.View;

class CheckModeClickListener implements View.OnClickListener {
    final PhotoItemHolder holder;
    final int groupPosition, position;

    CheckModeClickListener(PhotoItemHolder holder, int groupPosition, int position) {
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
