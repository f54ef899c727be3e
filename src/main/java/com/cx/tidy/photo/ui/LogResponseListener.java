/*
 * Callback for a JSON request made from the screenshot activity. Both the error and the response
 * body are only written to the log under the activity's tag, and nothing is shown to the user.
 */
package com.cx.tidy.photo.ui;

import com.android.volley.VolleyError;
import com.cx.base.util.JsonResponseListener;
import com.cx.tools.log.LogHelper;

import org.json.JSONObject;

class LogResponseListener implements JsonResponseListener {
    final CheckImgScreenShotActivity activity;

    LogResponseListener(CheckImgScreenShotActivity task) {
        activity = task;
    }

    @Override
    public void onError(VolleyError error) {
        LogHelper.logInfo(activity.tag, error.toString());
    }

    @Override
    public void onResponse(JSONObject json) {
        LogHelper.logInfo(activity.tag, json.toString());
    }
}
