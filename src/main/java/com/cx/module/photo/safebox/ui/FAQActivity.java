/*
 * Help page that shows a bundled HTML file in a WebView under a title bar. The asset is chosen by
 * two values: whether the package name contains "tidy", and the int from
 * ScreenUtil.getStatusBarHeight, where 0, 1 and any other value each pick a different file. The
 * back key walks back through the WebView history before leaving the page, and onDestroy detaches
 * and destroys the WebView.
 */
package com.cx.module.photo.safebox.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.cx.base.CXActivity;
import com.cx.base.util.ScreenUtil;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.MenuTitleBar;
import com.cx.module.photo.ui.TitleBarFactory;

public class FAQActivity extends CXActivity implements View.OnClickListener{

    private WebView webView;

    private MenuTitleBar helpView;

    private LinearLayout container;

    private void initViews(){

        // The title bar's back click is routed to this activity's onClick.
        helpView = TitleBarFactory.createMenuTitleBar(context, findViewById(ViewIds.title_content));
        helpView.setTitleRes(PhotoResourceIds.cloud_commom_problem);
        helpView.setBackClickListener(this);

        webView = (WebView) findViewById(ViewIds.webview);

        container = (LinearLayout) findViewById(ViewIds.ll_container);

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadHelpPage(){
        // JavaScript is enabled before any page loads, so scripts in the asset run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Example: a "tidy" package with a value of 1 loads the second asset of the tidy set, and
        // a value of 2 falls to the third.
        int flag = ScreenUtil.getStatusBarHeight(context);
        if(getPackageName().contains("tidy")){
            if(flag == 0){
                webView.loadUrl("file:///android_asset/problem/mTidy.html");
            }else if(flag == 1){
                webView.loadUrl("file:///android_asset/problem/mTidyTW.html");
            }else{
                webView.loadUrl("file:///android_asset/problem/mTidyEn.html");
            }
        }else{
            if(flag == 0){
                webView.loadUrl("file:///android_asset/problem/m.html");
            }else if(flag == 1){
                webView.loadUrl("file:///android_asset/problem/mTW.html");
            }else{
                webView.loadUrl("file:///android_asset/problem/mEn.html");
            }
        }

        webView.setWebViewClient(new WebPageClient());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_problem);
        initViews();
        loadHelpPage();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ViewIds.back){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The container is cleared before the WebView is hidden and destroyed.
        container.removeAllViews();
        webView.setVisibility(View.GONE);
        webView.destroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back is consumed only while the WebView has history: with two pages visited, one press
        // goes back a page. With no history, and for any other key, the call goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
