/*
 * Handles a failed Volley request started by HttpRequestManager. It frees the URL's in-flight mark
 * and hands the error code and message to the manager, which posts a failure to the callback.
 */
package com.cx.module.photo.safebox.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cx.base.net.NetErrorUtil;
import com.cx.tools.log.LogHelper;

class ErrorListener implements Response.ErrorListener {
    final HttpRequestManager manager;
    private ResultCallback callback;
    private String url;

    public ErrorListener(HttpRequestManager manager,ResultCallback callback, String url) {
        this.manager= manager;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        // Clearing the mark lets sendRequest send this URL again. The key must be the exact full
        // URL string that sendRequest stored.
        if (manager.pendingRequests.get(url) != null && manager.pendingRequests.get(url).get()) {
            manager.pendingRequests.remove(url);
        }

        int errorCode = NetErrorUtil.getErrorCode(e);
        String errorMsg = NetErrorUtil.getErrorMessage(e, manager.context);
        LogHelper.logInfo(manager.TAG, "onErrorResponse -- " + e);
        manager.dispatchCallback(callback, 1, errorCode, errorMsg);
    }
}
