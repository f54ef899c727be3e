/*
 * Forwards WebView load progress and page titles to a BaseBrowserActivity. Progress drives the
 * activity's progressBar: the bar is hidden once loading completes, and otherwise it is made
 * visible and given a value with a lower limit. Received titles are passed to the activity's
 * onLoadResource.
 */
package com.cx.module.launcher.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient
{
    final BaseBrowserActivity activity; 
    
    BrowserChromeClient(BaseBrowserActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onProgressChanged(WebView view, int progress)
    {
        // Any value of 100 or more counts as finished and hides the bar.
        if (progress >= 100)
        {
            activity.progressBar.setVisibility(View.GONE);
        }
        else
        {
            if (activity.progressBar.getVisibility() == View.INVISIBLE || activity.progressBar.getVisibility() == View.GONE)
            {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            // Values below 10 are raised to 10, so a load that reports 3 still shows a small part
            // of the bar right after it starts.
            if (progress < 10)
            {
                activity.progressBar.setProgress(10);
            }
            else
            {
                activity.progressBar.setProgress(progress);
            }
        }
        super.onProgressChanged(view, progress);
    }
    
    // 设置网页加载的标题
    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        activity.onLoadResource(view, title);
    }
}
