/*
 * Click handler for the transport list's more-menu. Batch-operate opens the edit panels.
 * Batch-control runs the button's own action: it asks first on mobile data and refuses when there
 * is no network. Every click ends by dismissing the menu popup.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;
import android.widget.TextView;

import com.cx.base.widgets.DialogManager;
import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.tools.utils.NetworkUtils;

class TransportListClickListener implements View.OnClickListener {
    final TransportListActivity activity;

    TransportListClickListener(TransportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String transType;
        int id = v.getId();
        if (id == ViewIds.tv_batch_operate) {
            this.activity.switchPanels(true);
        } else if (id == ViewIds.tv_batch_control) {
            TextView batchCtlView = (TextView) v;
            // The button label itself names the batch action passed to handleBatchAction.
            String operateType = batchCtlView.getText().toString();
            byte listType = this.activity.currentPage.getListType();
            // List type 1 gets download wording and any other type gets upload wording; for
            // example, the upload page returns 2.
            String showMsg = listType == 1 ? this.activity.getString(PhotoResourceIds.cloud_download_network_tip) : this.activity.getString(PhotoResourceIds.cloud_upload_network_tip);
            if (listType == 1) {
                transType = this.activity.getString(PhotoResourceIds.cloud_continue_download);
            } else {
                transType = this.activity.getString(PhotoResourceIds.cloud_continue_upload);
            }
            // Mobile data is checked before general availability, so a mobile connection always
            // gets the confirmation dialog first.
            if (NetworkUtils.isMobileNetwork(this.activity.context)) {
                DialogManager.showSimpleDialog(this.activity.context, showMsg, transType, new ConfirmTransferListener(this, operateType), this.activity.context.getString(PhotoResourceIds.cancel), new CancelTransferListener(this)).show();
            } else if (NetworkUtils.isNetworkAvailable(this.activity.context)) {
                this.activity.handleBatchAction(operateType);
            } else {
                ToastUtil.showToast(this.activity.context, this.activity.context.getResources().getString(PhotoResourceIds.network_connect_error));
            }
        }
        // Runs for any clicked view, including ids that neither branch handles.
        this.activity.moreMenuPopup.dismiss();
    }
}
