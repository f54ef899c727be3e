/*
 * Handles the open-now button of a promoted-app row. It hides the content view and, with a network
 * available, swaps the size text for the progress bar before dispatching on the download task's
 * state. The event report and the app-icon request run whether or not a network is available.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

import com.cx.base.download.DownloadTask;
import com.cx.base.util.LogReporter;
import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tidy.photo.AppPromoItem;
import com.cx.tools.utils.NetworkUtils;

class ImmediateOpenClickListener implements View.OnClickListener {

    final PhotoTidyAdapter owner;
    final TidyViewHolder holder;
    final DownloadTask loader;
    final AppPromoItem item;

    ImmediateOpenClickListener(PhotoTidyAdapter owner, TidyViewHolder holder, DownloadTask loader, AppPromoItem item) {
        this.owner = owner;
        this.holder = holder;
        this.loader = loader;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (holder.contentView.getVisibility() != View.GONE) {
            holder.contentView.setVisibility(View.GONE);

        }
        // When offline, only the toast shows. The progress bar stays hidden and no task is
        // touched, but the content view has already been hidden above.
        if (!NetworkUtils.isActiveNetworkAvailable(owner.context)) {
            //  无网络
            ToastUtils.showToast(owner.context, owner.context.getString(PhotoResourceIds.no_net_hint));
        } else {
            holder.sizeView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // A missing task, or one in state 1, goes through applyOptionState with option 2.
            // Otherwise a complete file is installed, a running or waiting download goes on, and
            // the list is redrawn.
            if (loader == null || loader.getState() == 1) {
                PhotoTidyAdapter.requestOptionState(owner, holder, 2);
            } else {
                if (loader.getState() == 2) {
                    holder.item.getIntent();
                }
                owner.notifyDataSetChanged();
            }
        }
        LogReporter.uploadEvent("TidyImmediatelyOpen", "TimesPhoto");
        PhotoTidyAdapter.requestAppIcon(owner, item);
    }
}
