/*
 * Completes a preliminary xUtils request and then loads a URL in the activity's WebView, ignoring
 * the request's result string. On success it loads the URL and calls onPageStarted manually. On
 * failure the exception's hashCode and message go to onReceivedError. Cancellation and completion
 * are only logged.
 */
package com.cx.module.launcher.ui;

import com.cx.tools.log.LogHelper;

class UrlLoadCallback implements org.xutils.common.Callback.CommonCallback<String> {

    final BaseBrowserActivity activity;
    final String url;

    UrlLoadCallback(BaseBrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSuccess(String result) {
        activity.webView.loadUrl(url);
        // onPageStarted is called manually right after loadUrl is issued, with a null favicon.
        activity.onPageStarted(activity.webView, url, null);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogHelper.logWarning("webview", "ex --> " + ex + ":isOnCallback--> " + isOnCallback);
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
