package com.cx.module.launcher.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cx.base.CXActivity;
import com.cx.module.launcher.IdRes;
import com.cx.module.launcher.model.LaunShortCutBean;
import com.cx.module.launcher.parse.LauncherJsonParser;
import com.cx.module.launcher.ui.b.JsActionDispatcher;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseBrowserActivity extends CXActivity {
    static final String TAG = BaseBrowserActivity.class.getSimpleName();
    //处理js调用
    protected JsActionDispatcher jsBridge;
    protected WebView webView;
    protected ProgressBar progressBar;
    protected String url;
    protected int openMode = -1;

    private LaunShortCutBean shortCutBean;

    protected int method = 1;

    protected String title = null;

    /**
     * Compares the title extra with each middle item's subtitle. The loop does not stop on a
     * match, so with two items titled "A" the second one's url, mtype and subtitle win. Items are
     * assumed non-null, and shortCutBean must already be parsed.
     */
    private void matchShortcut(Intent intent) {
        String name = intent.getStringExtra("title");

        if (!PhoneInfoHelper.isEmptyText(name)) {

            if (shortCutBean != null && shortCutBean.middleItems != null && !shortCutBean.middleItems.isEmpty()) {
                for (LaunShortCutBean.ListBeanInfo shortcut : shortCutBean.middleItems) {
                    if (!PhoneInfoHelper.isEmptyText(shortcut.subTitle) && name.equals(shortcut.subTitle)) {
                        url = shortcut.url;
                        method = shortcut.mtype;
                        title = shortcut.subTitle;
                    }
                }
            }

        }
    }

    public abstract int getLayoutId();

    public void initWebView() {
        // Must run after setContentView. The layout from getLayoutId has to contain both web_view
        // and progressBar, otherwise a RuntimeException is thrown.
        webView = (WebView) findViewById(IdRes.web_view);
        if (webView == null) {
            throw new RuntimeException("WebView id must be " + "web_view");
        }
        progressBar = (ProgressBar) findViewById(IdRes.progressBar);
        if (progressBar == null) {
            throw new RuntimeException("ProgressBar id must be " + "progressBar");
        }
        progressBar.setProgress(10);

        // Remote debugging is turned on only for debuggable builds on KitKat or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        //页面自适应屏幕
        webSettings.setUseWideViewPort(true);
        //是否支持webview放大缩小      
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 不显示webview缩放按钮   
            webSettings.setDisplayZoomControls(false);
        }
        //使用什么缓存
        webSettings.setCacheMode(getCacheMode());
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With the wide viewport set above, overview mode zooms out so the page fits the screen
        // width.
        webSettings.setLoadWithOverviewMode(true);
    }

    /**
     * Read once in initWebView, so an override takes effect only for that call during onCreate.
     */
    public int getCacheMode() {
        return WebSettings.LOAD_DEFAULT;
    }

    public void initWebViewClient() {
        webView.setWebViewClient(new BrowserWebViewClient(this));
    }

    public void initWebChromeClient() {
        webView.setWebChromeClient(new BrowserChromeClient(this));
    }

    /**
     * 获取请求的URL
     *
     * @return URL
     */
    public String getUrl() {
        String tempUrl = getIntent().getStringExtra("extra_url");
        LogHelper.logInfo(TAG, "url --> " + tempUrl);
        return tempUrl;
    }

    public HashMap<String, String> getPageParams() {
        // Unchecked cast: gives null when the extra is missing, and ClassCastException if it holds
        // a different Serializable type.
        HashMap<String, String> parmas = (HashMap<String, String>) getIntent().getSerializableExtra("extra_params");
        LogHelper.logInfo(TAG, "params --> " + parmas);
        return parmas;
    }

    public int getMethod() {
        // Defaults to 0 when the extra is absent, which onCreate treats as a GET load.
        int method = getIntent().getIntExtra("extra_method", 0);
        LogHelper.logInfo(TAG, "method --> " + method);
        return method;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openMode = getIntent().getIntExtra(NearbyHotActivity.EXTRA_TYPE, 0);
        // Must come before matchShortcut, which reads shortCutBean.
        shortCutBean = LauncherJsonParser.parseShortCutBean(LauncherJsonParser.loadCacheText(this, 142));

        // Replaces the field's initial value of 1. matchShortcut may replace it again with a
        // matching item's mtype.
        method = getMethod();

        matchShortcut(getIntent());

        //显示网页平台详情界面
        setContentView(getLayoutId());
        // 初始化web View
        initWebView();
        //Web客户端
        initWebViewClient();
        //Web浏览器
        initWebChromeClient();

        jsBridge = new JsActionDispatcher(this);
        jsBridge.release();
        LogHelper.logInfo(TAG, "method --> " + method);
        // 0 loads by GET and 1 by POST, and any other value leaves the page unloaded.
        if (method == 0) {
            loadByGet();
        } else if (method == 1) {
            postParams();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jsBridge != null) {
            jsBridge.reset();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onResume() {
        super.onResume();
        // The WebView is resumed here and paused in onStop, not in onPause, so it keeps running
        // while the screen is only partly covered.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onStop() {
        super.onStop();
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
    }

    /**
     * 重定向检测
     */
    public boolean shouldOverrideUrl(WebView view, final String url) {
        LogHelper.logInfo(TAG, " , shouldBrowserOverrideUrlLoading = " + url);

        if (TextUtils.isEmpty(url) || url.length() < "addPlan://".length()) {
            if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                loadUrl(url);
            }
        } else {
            String scheme = url.substring(0, "addPlan://".length());
            if ("addPlan://".equalsIgnoreCase(scheme)) {
                jsBridge.handleUrl(url);
            } else {
                loadUrl(url);
            }
        }
        // Always returns true, since one of the branches above has already handled the URL.
        return true;
    }

    /**
     * 加载URL
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * 页面加载完成后执行的处理
     */
    public void onPageFinished(WebView view, String url) {
    }

    /**
     * 网页开始加载
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    /**
     * 界面加载资源处理
     */
    public void onLoadResource(WebView view, String url) {
    }

    /**
     * 网页加载错误处理
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }


    /**
     * 自定义的跳转web协议
     */
    public boolean handleCustomScheme(WebView view, String url){
        if (!TextUtils.isEmpty(url)) {

            LogHelper.logInfo(TAG, " , yydb_OverrideUrlLoading = " + url);
            try {
                // Checks the first five characters. "weixi" opens the URL outside the app and
                // returns true, while "http:" or "https" load it in the given view but still
                // return false. A URL shorter than five characters throws inside the try and ends
                // as false.
                String substring = url.substring(0, 5).toString();
                if (substring.equals("weixi")) {
                    //跳转微信
                    openInBrowser(url);
                    return true;

                } else if (substring.equals("http:") || substring.equals("https")) {
                    view.loadUrl(url);
                }
            } catch (Exception e) {
            }
        }
        return false;
    }


    public void loadByGet() {
        String url = getUrl();
        // No parameters are added beyond those in the URL itself. UrlLoadCallback receives this
        // activity and the URL.
        org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(url);
        request.setAutoResume(false);
        request.setAutoRename(false);
        request.setCancelFast(true);

        org.xutils.x.http().get(request, new UrlLoadCallback(this, url));
    }

    public void postParams() {
        String url = getUrl();
        Map<String, String> stringMap = getPageParams();

        org.xutils.http.RequestParams request1 = new org.xutils.http.RequestParams();
        if (stringMap != null) {
            for (String item : stringMap.keySet()) {
                if (item != null) {
                    String v = stringMap.get(item);
                    if (v != null) {
                        request1.addBodyParameter(item, v);
                    }
                }
            }
        }

        org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(url);
        request.setAutoResume(false);
        request.setAutoRename(false);
        request.setCancelFast(true);

        // The parameter map is handed to PostUrlCallback together with the URL.
        org.xutils.x.http().post(request, new PostUrlCallback(this, stringMap, url));
    }

    /**
     * Joins entries as key=value pairs with '&' and drops the trailing '&', in the map's iteration
     * order: {a=1, b=2} gives "a=1&b=2". A null or empty map gives "", and a null value appears as
     * the text "null".
     */
    protected String buildQuery(Map<String, String> stringMap) {
        String query;
        if (stringMap == null) {
            query = "";
        } else {
            StringBuilder sb = new StringBuilder();
            Set<String> sets;
            sets = stringMap.keySet();
            if (sets == null) {
                query = "";

            } else {
                for (String item : sets) {
                    sb.append(item + "=" + stringMap.get(item) + "&");
                }
                query = sb.toString().trim();
                if (query.endsWith("&")) {
                    query = query.substring(0, query.lastIndexOf("&"));
                }
                if (query == null) {
                    query = "";
                }

            }
        }

        return query;
    }

    private void openInBrowser(String url) {
        Intent intent;
        // Any failure, such as no app being able to handle the URL, is logged and ignored.
        try {
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            LogHelper.logInfo(TAG, " , Exception = " + e);
        }
    }
}
