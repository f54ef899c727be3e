package com.cx.tidy.photo.ui;

import android.view.View;

import com.cx.base.download.DownloadTask;
import com.cx.base.util.LogReporter;
import com.cx.tidy.photo.AppPromoItem;

/**
 * Confirm button: swaps the row to its progress state, then either defers to the adapter or, for a
 * complete file, installs it.
 */
class ConfirmClickListener implements View.OnClickListener {

    final PhotoTidyAdapter owner;
    final TidyViewHolder holder;
    final DownloadTask loader;
    final AppPromoItem item;

    ConfirmClickListener(PhotoTidyAdapter owner, TidyViewHolder holder, DownloadTask loader, AppPromoItem item) {
        this.owner = owner;
        this.holder = holder;
        this.loader = loader;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.contentView.setVisibility(View.GONE);
        holder.sizeView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        // A missing task, or one in state 1, goes through applyOptionState with option 0.
        // Otherwise a complete file is installed, a running or waiting download goes on, and the
        // list is redrawn.
        if (loader == null || loader.getState() == 1) {
            PhotoTidyAdapter.requestOptionState(owner, holder, 0);
        } else {
            if (loader.getState() == 2) {
                holder.item.getIntent();
            }
            owner.notifyDataSetChanged();
        }
        // The event and the icon load run on every click, whichever branch was taken.
        LogReporter.uploadEvent("TidyConfirm", "TimesPhoto");
        PhotoTidyAdapter.requestAppIcon(owner, item);
    }
}
