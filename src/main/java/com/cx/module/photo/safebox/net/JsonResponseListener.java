/*
 * Handles a successful Volley JSON reply. It parses the body into a Result of the callback's type,
 * then passes it to dispatchCallback as a success when the code is 200, or as a failure with the
 * server's code and message otherwise.
 */
package com.cx.module.photo.safebox.net;

import com.android.volley.Response;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.utils.ResultParser;
import com.cx.tools.log.LogHelper;

import java.lang.reflect.Type;

import org.json.JSONObject;

class JsonResponseListener implements Response.Listener<JSONObject> {
    final HttpRequestManager manager;
    private Type type;
    private ResultCallback callback;
    private String url;

    public JsonResponseListener(HttpRequestManager manager,ResultCallback callback, Type type, String url) {
        this.manager= manager;
        this.type = type;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A null reply is ignored entirely: the URL stays marked in flight and no callback runs.
        if (response != null) {
            if (manager.pendingRequests.get(url) != null && manager.pendingRequests.get(url).get()) {
                manager.pendingRequests.remove(url);
            }
            LogHelper.logInfo(manager.TAG, "onResponse -- " + url + "," + response.toString());
            Result result = ResultParser.parseResult(response.toString(), type);
            LogHelper.logInfo(manager.TAG, "onResponseSuccess -code- " + result.code + "," + result.result);
            // Only 200 counts as success. Any other code, such as 401, reaches onFailure with that
            // code.
            if (result.code == 200) {
                manager.dispatchCallback(callback, 2, result);
            } else {
                manager.dispatchCallback(callback, 1, result.code, result.msg);
            }
        }
    }
}
