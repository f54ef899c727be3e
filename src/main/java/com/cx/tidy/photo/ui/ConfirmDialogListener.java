/*
 * Handles a dialog button by dismissing the dialog, adjusting the row's views by the captured
 * position, calling the item's getIntent and redrawing the list.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final PhotoTidyAdapter owner;
    final int position;
    final TidyViewHolder holder;

    ConfirmDialogListener(PhotoTidyAdapter owner, int position, TidyViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Position 0 hides the content view and 2 swaps the size text for the progress bar; 1 or
        // any other value changes no views.
        if (position == 0) {
            holder.contentView.setVisibility(View.GONE);
        } else if (position == 1) {
        } else if (position == 2) {
            holder.sizeView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        holder.item.getIntent();
        owner.notifyDataSetChanged();
    }
}
