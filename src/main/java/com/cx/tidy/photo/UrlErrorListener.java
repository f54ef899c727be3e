/*
 * Receives failed card-URL requests for RemoteUrlOpener and only logs them.
 */
package com.cx.tidy.photo;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cx.tools.log.LogHelper;

class UrlErrorListener implements Response.ErrorListener{

    final RemoteUrlOpener owner;

    UrlErrorListener(RemoteUrlOpener owner) {
        this. owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Nothing is retried here, and the request time is already saved, so the next request
        // waits out the three-minute window.
        LogHelper.logError("TidyURLItemUtil", "onErrorResponse." + error.getMessage());
    }
}
