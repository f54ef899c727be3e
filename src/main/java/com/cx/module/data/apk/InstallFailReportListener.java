/*
 * Receives the reply to requestApkInfoByPkg; both the success and the error callback only write a
 * log line, so nothing reaches callers.
 */
package com.cx.module.data.apk;

import com.android.volley.VolleyError;
import com.cx.tools.log.LogHelper;

class InstallFailReportListener implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener<String> {

    /**
     * The util that sent the request.
     */
    final ApkNetworkUtil  networkUtil;

    InstallFailReportListener(ApkNetworkUtil networkUtil) {
        this.networkUtil = networkUtil;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        LogHelper.logInfo("ApkNetworkUtil", "InstallFaildReportResultListener---------onErrorResponse"+e);
    }

    @Override
    public void onResponse(String response) {
        LogHelper.logInfo("ApkNetworkUtil", "InstallFaildReportResultListener---------onResponse sucess response="+response);
    }
}
