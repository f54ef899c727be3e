/*
 * Counts replies to the exit messages from F2fOnlineActivity.sendToAllDevices. Each success or
 * failure adds one to the activity's shared responseCount.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.module.huanji.hjclient.net.ResponseCallback;
import com.cx.module.huanji.hjclient.net.ResultHolder;

class DeviceResultCallback implements ResponseCallback<String> {
    final F2fOnlineActivity activity;

    DeviceResultCallback(F2fOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResultHolder<String> resultHolder) {
        F2fOnlineActivity f2fOnlineActivity = this.activity;
        f2fOnlineActivity.responseCount = f2fOnlineActivity.responseCount + 1;
        // The member count is read again at each reply and compared with >=, so a list that
        // shrinks still ends the wait. For example, with 3 members the third reply reaches 3 and
        // calls finishExit.
        if (this.activity.responseCount >= this.activity.groupManager.deviceMap.size()) {
            this.activity.finishExit();
        }
    }

    @Override
    public void onFailure(String tag) {
        F2fOnlineActivity f2fOnlineActivity = this.activity;
        f2fOnlineActivity.responseCount = f2fOnlineActivity.responseCount + 1;
        if (this.activity.responseCount >= this.activity.groupManager.deviceMap.size()) {
            this.activity.finishExit();
        }
    }
}
