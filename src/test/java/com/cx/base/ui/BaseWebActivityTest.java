/*
 * Opens BaseWebActivity with the extras a date notice sends, then checks the title view and,
 * through ShadowWebView, the last URL loaded. It then calls the activity's own WebViewClient by
 * hand. An error callback must hide the WebView and show the error layout, and the retry button
 * must load the original URL again. After that, onPageFinished must swap the two views back.
 */
package com.cx.base.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cx.base.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web page screen as a date notice with a link opens it: title, page, error view and retry.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {
    private static final String URL = "http://app.service.example/h5/photoBank/";

    @Test
    public void noticeLinkOpensPageWithTitleAndRetriesAfterError() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent a date notice with a link opens (NoticeManager.openNotice, notice 2002).
        Intent opened = new Intent(app, BaseWebActivity.class).putExtra("url", URL).putExtra("title", "节日照片")
                .putExtra("noticeId", 2002);

        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class, opened).setup().get();
        assertEquals("节日照片", ((TextView) activity.findViewById(IdRes.tv_title)).getText().toString());
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(URL, web.getLastLoadedUrl());

        // This is the client the activity installed, so calling its callbacks directly runs the
        // activity's error and finish handling without any network.
        WebViewClient client = web.getWebViewClient();
        client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", URL);
        View error = activity.findViewById(IdRes.ll_net_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, activity.webView.getVisibility());

        // Loading about:blank first changes the last loaded URL, so the next assert proves the
        // retry click loaded URL again rather than passing on the first load.
        activity.webView.loadUrl("about:blank");
        activity.findViewById(IdRes.tryAgain).performClick();
        assertEquals(URL, web.getLastLoadedUrl());
        client.onPageFinished(activity.webView, URL);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }
}
