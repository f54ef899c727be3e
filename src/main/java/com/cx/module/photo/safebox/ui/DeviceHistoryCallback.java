/*
 * Handles the device-history response for OftenDeviceSetFragment. Progress is dismissed on both
 * outcomes. A non-null result with code 0 refreshes the list through updateHistoryList, and a
 * failure or any other code hides the history container.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

import com.cx.module.photo.safebox.bean.DeviceHistoryBean;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.net.ResultCallback;

class DeviceHistoryCallback extends ResultCallback<DeviceHistoryBean> {
    final OftenDeviceSetFragment fragment;

    DeviceHistoryCallback(OftenDeviceSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorCode, String message) {
        this.fragment.dismissProgress();
        this.fragment.historyListContainer.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Result<DeviceHistoryBean> result) {
        this.fragment.dismissProgress();
        // A null result goes to the else branch instead of being read.
        if(result != null && result.result == 0) {
            this.fragment.updateHistoryList(result.data);
        } else {
            this.fragment.historyListContainer.setVisibility(View.GONE);
        }

    }
}
