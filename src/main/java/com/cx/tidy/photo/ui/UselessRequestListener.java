/*
 * Response callback for the point-card score update sent by DeleteController.addIntegral. The JSON
 * response and any Volley error are only logged under the activity's tag.
 */
package com.cx.tidy.photo.ui;

import com.android.volley.VolleyError;
import com.cx.base.util.JsonResponseListener;
import com.cx.tools.log.LogHelper;

import org.json.JSONObject;

class UselessRequestListener implements JsonResponseListener {
    final CheckImgUselessActivity activity;

    UselessRequestListener(CheckImgUselessActivity activity) {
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
