/*
 * Routes a tap on a grid cell to its checkbox, so the checkbox listener handles selection.
 */
package com.cx.module.photo.ui.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ImageViewHolder holder;

    ItemClickListener(ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.checkBox.performClick();
    }
}
