/*
 * Receives the reply to the score report sent by PhotoCheckManager.rewardIntegral. Success and
 * error are both only logged under the manager's tag, so the points already stored locally are
 * left unchanged.
 */
package com.cx.tidy.photo;

import com.android.volley.VolleyError;
import com.cx.base.util.JsonResponseListener;
import com.cx.tools.log.LogHelper;

import org.json.JSONObject;

class ScoreReportCallback implements JsonResponseListener {
    final PhotoCheckManager manager ;


    ScoreReportCallback(PhotoCheckManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(VolleyError error) {
        LogHelper.logInfo(manager.tag, error.toString());
    }

    @Override
    public void onResponse(JSONObject jsonobject) {
        LogHelper.logInfo(manager.tag, jsonobject.toString());
    }

}
