/*
 * Handles the response to saving this phone as the usual device. Progress is dismissed on both
 * outcomes, and UI work happens only while the fragment is attached and its activity is not
 * finishing. Code 900 counts as success: the device identifiers are cached on a new thread, the
 * model and Wi-Fi MAC are saved and a toast is shown. Then the page either advances setup after a
 * delay (pageType 1) or refreshes its button and history. A failure or any other code shows the
 * failure toast.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Build;
import android.widget.Toast;

import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

class OftenDeviceSetCallback extends ResultCallback<String> {
    final OftenDeviceSetFragment fragment;

    OftenDeviceSetCallback(OftenDeviceSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorCode, String message) {
        this.fragment.dismissProgress();
        if(this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            this.fragment.resultChanged = false;
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.cloud_result_set_failed), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onSuccess(Result<String> result) {
        LogHelper.logInfo(this.fragment.tag, "onRequestSuccess==>" + result.result);
        this.fragment.dismissProgress();
        if(this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            this.fragment.resultChanged = result.result == 900;
            if(this.fragment.resultChanged) {
                (new Thread(new DeviceInfoSyncRunnable(this))).start();
                this.fragment.saveModelCode(Build.MODEL);
                this.fragment.saveMac(PhoneInfoHelper.getWifiMacAddress(this.fragment.getActivity()));
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.cloud_result_set_success), Toast.LENGTH_SHORT).show();
                if(fragment.pageType == 1) {
                    // Posting through phoneModelText runs the setup step 500 ms later on the UI
                    // thread, after the success toast has appeared.
                    this.fragment.phoneModelText.postDelayed(new DelayedRefreshRunnable(this), 500L);
                } else {
                    this.fragment.refreshConfirmButton();
                    this.fragment.loadDeviceHistory();
                }
            } else {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.cloud_result_set_failed), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
