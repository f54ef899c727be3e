/*
 * Routes WebView navigation callbacks to a BaseBrowserActivity. Finished pages and load errors are
 * passed straight through, and page starts are ignored. Each URL load is logged and then sent down
 * one of three paths, chosen by the URL's text.
 */
package com.cx.module.launcher.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cx.tools.log.LogHelper;

class BrowserWebViewClient extends WebViewClient
{
    final BaseBrowserActivity activity;
    
    BrowserWebViewClient(BaseBrowserActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onPageFinished(WebView view, String url)
    {
        activity.onPageFinished(view, url);
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl)
    {
        activity.onReceivedError(view, errorCode, description, failingUrl);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        LogHelper.logInfo(BaseBrowserActivity.TAG,   " , shouldOverrideUrlLoading = "+url);
        
        // Returning false lets the WebView load alipay.com URLs itself instead of handing them to
        // the activity.
        if (!TextUtils.isEmpty(url) && url.contains(".alipay.com"))
        {
            return false;
        }
        else if (!TextUtils.isEmpty(url) && url.substring(0, 5)
                .toString()
                .equals("weixi"))
        {
            return activity.handleCustomScheme(view, url);
        }
        else
        {
            return activity.shouldOverrideUrl(view, url);
        }
    }
}
