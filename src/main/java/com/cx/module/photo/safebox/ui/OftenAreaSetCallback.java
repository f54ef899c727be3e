/*
 * Handles the response to saving the chosen area. Progress is dismissed in both methods. On code
 * 900 the selected province and city texts are saved, the pickers are hidden, the displayed text
 * is refreshed and a success toast is shown. After that, pageType 1 reports onBatteryLevel(6) to
 * the listener and any other page reloads the area history.
 */
package com.cx.module.photo.safebox.ui;

import android.widget.Toast;

import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.tools.log.LogHelper;

/**
 * 设置银行区域回调
 */
class OftenAreaSetCallback extends ResultCallback<String> {
    final OftenAreaSetFragment fragment;

    OftenAreaSetCallback(OftenAreaSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorCode, String message) {
        this.fragment.dismissProgress();
        // On failure, resultChanged is reset without a toast or a lifecycle check.
        this.fragment.resultChanged = false;
    }

    @Override
    public void onSuccess(Result<String> result) {
        this.fragment.dismissProgress();
        LogHelper.logInfo(this.fragment.tag, "onRequestSuccess==>" + result);
        // UI work runs only while the fragment is attached and its activity is not finishing, so a
        // late response after the user leaves the page changes nothing.
        if(this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            // resultChanged records whether this save succeeded, and only code 900 counts; for
            // example, 0 leaves it false and shows the failure toast.
            this.fragment.resultChanged = result.result == 900;
            if(this.fragment.resultChanged) {
                this.fragment.saveArea(this.fragment.provincePicker.getSelectedText(), this.fragment.cityPicker.getSelectedText());
                this.fragment.setAreaViewsVisible(false);
                this.fragment.refreshProvinceCityText();
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.cloud_result_set_success), Toast.LENGTH_SHORT).show();
                if(fragment.pageType == 1){
                    if(this.fragment.listener != null) {
                        this.fragment.listener.onBatteryLevel(6);
                    }
                }else{
                    this.fragment.loadAreaHistory();
                }
            } else {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.cloud_result_set_failed), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
