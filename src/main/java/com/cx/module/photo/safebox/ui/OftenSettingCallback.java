/*
 * Handles the response to a setting switch on OftenSettingActivity. Loading is dismissed first.
 * Code 900 shows the success toast and applies the switch through applySwitchResult; a failure or
 * any other code shows the failure toast without applying it.
 */
package com.cx.module.photo.safebox.ui;

import android.widget.Toast;

import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.net.ResultCallback;

/**
 * 常用设置回调
 */
class OftenSettingCallback extends ResultCallback<String> {
    final OftenSettingActivity activity;

    OftenSettingCallback(OftenSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode, String message) {
        this.activity.dismissLoading();
        Toast.makeText(this.activity, this.activity.getString(PhotoResourceIds.cloud_result_set_failed), Toast.LENGTH_SHORT).show();
        this.activity.dismissLoading();
    }

    @Override
    public void onSuccess(Result<String> result) {
        this.activity.dismissLoading();
        // Only 900 applies the switch; a result of 0, for example, shows the failure toast and
        // skips applySwitchResult.
        if(result.result == 900) {
            Toast.makeText(this.activity, this.activity.getString(PhotoResourceIds.cloud_result_set_success), Toast.LENGTH_SHORT).show();
            this.activity.applySwitchResult();
        } else {
            Toast.makeText(this.activity, this.activity.getString(PhotoResourceIds.cloud_result_set_failed), Toast.LENGTH_SHORT).show();
        }

    }
}
