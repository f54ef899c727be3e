/*
 * Sends a row tap from ViewHolder to ImagesAdapter.clickListener as onChanged(position, -1),
 * skipping it when no listener is set; the position is the one captured at the last bind.
 */
package com.cx.module.photo.ui.adapter;

import android.view.View;

class ViewHolderClickListener implements View.OnClickListener {

    final ViewHolder holder;

    final int position;

    ViewHolderClickListener(ViewHolder viewHolder, int position) {
        this.holder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.clickListener != null) {
            holder.adapter.clickListener.onChanged(position, -1);
        }
    }
}
