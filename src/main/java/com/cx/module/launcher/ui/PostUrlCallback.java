/*
 * Completes a preliminary xUtils request and then POSTs form data into the activity's WebView. The
 * request's result string is ignored. On success the parameter map is turned into a query body,
 * sent as UTF-8 bytes and followed by a manual onPageStarted call. On failure the exception is
 * passed to onReceivedError.
 */
package com.cx.module.launcher.ui;

import com.cx.tools.log.LogHelper;

import java.util.Map;

class PostUrlCallback implements org.xutils.common.Callback.CommonCallback<String> {

    final BaseBrowserActivity activity;
    final Map params;
    final String url;

    PostUrlCallback(BaseBrowserActivity activity, Map params, String url) {
        this.activity = activity;
        this.params = params;
        this.url = url;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // buildQuery turns the map into the body. Any exception, including one from the
            // encoding, is only printed, so the page is neither posted nor reported as failed.
            String body = activity.buildQuery(params);
            activity.webView.postUrl(url, body.getBytes("UTF-8"));
            activity.onPageStarted(activity.webView, url, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogHelper.logWarning("webview", "ex --> " + ex + ":isOnCallback--> " + isOnCallback);
        // The exception's hashCode stands in for the error code and its message for the
        // description.
        activity.onReceivedError(activity.webView, ex.hashCode(), ex.getMessage(), url);
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        LogHelper.logWarning("webview", "cex --> " + cex);
    }

    @Override
    public void onFinished() {
        LogHelper.logWarning("webview", "加载完成------> finished");
    }

}
