/*
 * Response callback for a JSON request made from CheckImgSimilarActivity. Success and failure are
 * both only written to the log under the activity's tag, with no change to the UI.
 */
package com.cx.tidy.photo.ui;

import com.android.volley.VolleyError;
import com.cx.base.util.JsonResponseListener;
import com.cx.tools.log.LogHelper;

import org.json.JSONObject;

class SimilarRequestListener implements JsonResponseListener {
    final CheckImgSimilarActivity activity;

    SimilarRequestListener(CheckImgSimilarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        LogHelper.logInfo(this.activity.tag, error.toString());
    }

    @Override
    public void onResponse(JSONObject response) {
        LogHelper.logInfo(this.activity.tag, response.toString());
    }
}
