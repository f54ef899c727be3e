/*
 * WebView client that loads every requested URL in the same WebView.
 */
package com.cx.module.photo.safebox.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loadUrl means the client has handled the request itself, so the
        // WebView does not pass the URL anywhere else.
        return true;
    }
}
