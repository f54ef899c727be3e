/*
 * Handles a tap on a promoted-app row's progress bar. When offline it shows a toast. Otherwise it
 * asks the adapter for option state 1 when there is no task or the task is in state 1; for any
 * other task it calls the item's getIntent and redraws the list. The event report and the app-icon
 * request run in every case.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

import com.cx.base.download.DownloadTask;
import com.cx.base.util.LogReporter;
import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tidy.photo.AppPromoItem;
import com.cx.tools.utils.NetworkUtils;

class ProgressClickListener implements View.OnClickListener {

    final PhotoTidyAdapter owner;
    final DownloadTask loader;
    final TidyViewHolder holder;
    final AppPromoItem item;

    ProgressClickListener(PhotoTidyAdapter owner, DownloadTask loader, TidyViewHolder holder, AppPromoItem item) {
        this.owner = owner;
        this.loader = loader;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isActiveNetworkAvailable(owner.context)) {
            //  无网络
            ToastUtils.showToast(owner.context, owner.context.getString(PhotoResourceIds.no_net_hint));
        } else {
            if (loader == null || loader.getState() == 1) {
                PhotoTidyAdapter.requestOptionState(owner, holder, 1);
            } else {
                holder.item.getIntent();
                owner.notifyDataSetChanged();
            }
        }
        LogReporter.uploadEvent("TidyProgressbar", "TimesPhoto");
        PhotoTidyAdapter.requestAppIcon(owner, item);
    }
}
