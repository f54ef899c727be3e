/*
 * Opens a delete prompt for the tapped device-history row and keeps it in the fragment's tipView,
 * so the cancel and confirm listeners can dismiss that same dialog. Unlike the area-history
 * listener, it runs no network check first.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cx.base.widgets.DialogManager;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.HistoryInfo;

class DeviceHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final OftenDeviceSetFragment fragment;

    DeviceHistoryItemClickListener(OftenDeviceSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The adapter's item at this position must be a HistoryInfo, or the cast throws
        // ClassCastException.
        final HistoryInfo historyInfo = (HistoryInfo)parent.getItemAtPosition(position);
        this.fragment.tipView = DialogManager.showTipsDialog(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.cloud_tips), this.fragment.getString(PhotoResourceIds.cloud_history_device_del), this.fragment.getString(PhotoResourceIds.cancel), new DeviceDeleteCancelListener(this), this.fragment.getString(PhotoResourceIds.confirm), new DeviceDeleteConfirmListener(this, historyInfo));
        if(this.fragment.tipView != null) {
            this.fragment.tipView.show();
        }

    }
}
