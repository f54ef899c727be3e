/*
 * Handles the remove-from-collection button. It counts the selection and shows a toast when it is
 * empty. Otherwise it inflates a confirm dialog whose message embeds that count. Confirming calls
 * deleteSelected, which shows a loading dialog and runs PhotoCollectionRemoveRunnable on a new
 * thread. That runnable and its finish runnable read and write this object's two counters.
 */
package com.cx.module.photo.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.LoadingDialog;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.ConfirmDialogs;

class PhotoCollectionRemoveClickListener implements View.OnClickListener {
    final PhotoCollectionActivity activity;
    /**
     * Set on the UI thread in onClick. After the background delete it is compared with
     * deletedCount to decide whether to leave select mode.
     */
    protected volatile int selectedCount = 0;
    /**
     * Reset and counted up by PhotoCollectionRemoveRunnable on its worker thread.
     */
    protected int deletedCount = 0;

    PhotoCollectionRemoveClickListener(PhotoCollectionActivity activity) {
        this.activity = activity;
    }

    final void deleteSelected() {
        activity.clickListener.onStart();
        // The loading dialog is created lazily. The finish runnable nulls it after dismissing it,
        // so a later delete builds a new one.
        if (activity.progressDialog == null) {
            activity.progressDialog = new LoadingDialog(activity);
        }
        activity.progressDialog.show();

        Runnable deleteTask = new PhotoCollectionRemoveRunnable(this);

        new Thread(deleteTask).start();
    }

    @Override
    public void onClick(View v) {
        selectedCount = this.activity.photoAdapter.getSelectedImages().size();
        if (selectedCount < 1) {
            ToastUtils.showToast(this.activity.context, this.activity.context.getResources().getString(PhotoResourceIds.main_unselected_photo));
        } else {
            View messageView = LayoutInflater.from(this.activity.context).inflate(LayoutIds.p_title_content_delete, null);
            TextView infoView = (TextView) messageView.findViewById(ViewIds.info);
            // Html.fromHtml renders any markup in the un_collection_info string around the
            // inserted count, for example 3 for three selected photos.
            infoView.setText(Html.fromHtml(this.activity.context.getString(PhotoResourceIds.un_collection_info, new Object[]{Integer.valueOf(selectedCount)})));

            String title = this.activity.context.getString(PhotoResourceIds.un_collection_text);

            // Both dialog handlers get this listener, so confirming can reach deleteSelected.
            StyledDialog dlg = ConfirmDialogs.showConfirmDialog(this.activity.context, title, messageView, this.activity.getString(PhotoResourceIds.confirm), new PhotoCollectionRemoveConfirmListener(this), this.activity.getString(PhotoResourceIds.cancel), new PhotoCollectionRemoveCancelListener(this), false);

            dlg.show();
        }
    }
}
