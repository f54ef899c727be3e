package com.cx.module.launcher.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.base.CXApplication;
import com.cx.base.config.ServerUrls;
import com.cx.base.util.LogReporter;
import com.cx.module.data.apk.ApkInstalledManager;
import com.cx.module.data.apk.ApkUninstallManager;
import com.cx.module.data.model.ApkModel;
import com.cx.module.launcher.DrawableRes;
import com.cx.module.launcher.IdRes;
import com.cx.module.launcher.LayoutRes;
import com.cx.module.launcher.StringIds;
import com.cx.module.launcher.parse.LauncherDeviceList;
import com.cx.module.launcher.ui.b.ApkDownloadAction;
import com.cx.module.launcher.ui.b.JsAction;
import com.cx.module.launcher.ui.b.ObservableStringList;
import com.cx.module.launcher.ui.b.OnListChangedListener;
import com.cx.tools.c.UserCache;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.LaunPackUtil;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyHotActivity extends BaseBrowserActivity implements OnListChangedListener {

    private static final String tag = NearbyHotActivity.class.getSimpleName();
    private ImageView back;
    private TextView titleText;
    /**
     * Created in initWebView; only URLs that pass openInBrowser are appended, so each URL appears
     * at most once.
     */
    private ObservableStringList history;
    private Context context;

    /**
     * Collects actions from addPlan URLs; entries are never removed, only released together in
     * onDestroy.
     */
    private List<ApkDownloadAction> planList = new ArrayList<ApkDownloadAction>();

    /**
     * whether the given URL should be recorded in the navigation history
     *
     * @param url
     * @return
     */
    private boolean openInBrowser(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // navigateBack loads pages with an "isPressBack" suffix, and rejecting them here keeps a
        // page it goes back to from being pushed onto the history again.
        if (url.endsWith("isPressBack")) {
            return false;
        }
        if (history.contains(url)) {
            return false;
        }
        // The match is case-sensitive, and the "http" prefix already covers "https" URLs.
        return url.startsWith("http") || url.startsWith("https");
    }

    /**
     * True only for a fixed set of host package names, two of which also need a specific channel
     * value.
     */
    private boolean isSpecialPackage() {
        ApplicationInfo info = this.getApplicationInfo();
        String packname = info.packageName;
        if (packname.equals("com.eshore.ezone")
                || packname.equals("com.cx.tidy")
                || (AppUtils.getChannel(context).equals("189store") && packname.equals("com.cx.huanjisdk"))
                || packname.equals("com.baidu.appsearch")
                || (AppUtils.getChannel(context).equals("sdk_baidu_photo") && packname.equals("com.cx.photosdk"))
                || packname.equals("com.cx.photo")) {
            return true;
        }
        return false;
    }

    /**
     * Passes through a method value of 0 or 1 and maps any other value to 1; for example, 5 gives
     * 1.
     */
    @Override
    public int getMethod() {
        int method = 1;
        LogHelper.logInfo(tag, "method --->" + this.method);
        if (this.method == 0) {
            method = 0;
        } else if (this.method == 1) {
            method = 1;
        }

        return method;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Replaces the failed page with the error page bundled in the app's assets, unless the
        // activity is already finishing.
        if (!isFinishing()) {
            loadUrl("file:///android_asset/error/error.html");
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (isFinishing()) {
            return;
        }
        if (openInBrowser(url)) {
            history.add(url);
        }
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        if (!TextUtils.isEmpty(url) && url.length() >= "addPlan://".length()) {
            if ("addPlan://".equalsIgnoreCase(url.substring(0, "addPlan://".length()))) {
                JsAction action = jsBridge.handleUrl(url);
                if (action instanceof ApkDownloadAction) {
                    planList.add((ApkDownloadAction) action);
                }
            } else {
                if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                loadUrl(url);
            }
        } else {
            loadUrl(url);
        }
        if (openInBrowser(url)) {
            history.add(url);
        }
        return true;
    }

    @Override
    public String getUrl() {
        LogHelper.logInfo(tag, "url --->" + ServerUrls.morePlanUrl);
        if (!PhoneInfoHelper.isEmptyText(url)) {
            return url;
        }
        String url = ServerUrls.morePlanUrl;
        if (openMode == 2) {
            url = ServerUrls.photoBankUrl;
        } else {
            LogHelper.logWarning("webview", "url --> " + ServerUrls.morePlanUrl);
        }
        return url;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (isFinishing()) {
            return;
        }
        // Calls the page's getPageShowAppList script after each load; onStart repeats this when
        // the activity comes back into view.
        webView.loadUrl("javascript:getPageShowAppList()");
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.lau_mo_snapshot_activity;
    }

    @Override
    public void initWebView() {
        super.initWebView();
        //初始化控件与数据
        titleText = (TextView) findViewById(IdRes.head_title_txt);
        back = (ImageView) findViewById(IdRes.back_btn_goback);
        history = new ObservableStringList();
        history.setListener(this);

        // The download button is hidden for the listed host packages and in openMode 2, but it
        // still gets its click listener.
        if (getPackageName().equals("com.cx.photo")
                || getPackageName().equals("com.cx.photosdk")
                || getPackageName().equals(LaunPackUtil.TIDY_MASTER_PKG) || openMode == 2) {
            findViewById(IdRes.ib_download).setVisibility(View.GONE);
        }
        if (getPackageName().equals("com.cx.tidy")) {
            back.setImageResource(DrawableRes.back_click_selected);
        }
        findViewById(IdRes.ib_download).setOnClickListener(new NearbyHotRetryListener(this));

        switch (openMode) {
            case 1:
                back.setVisibility(View.VISIBLE);
                titleText.setText(getString(StringIds.launcher_module_more));
                break;
            case 2:
                titleText.setText(getString(StringIds.laun_phote_tidy_master));
                back.setVisibility(View.VISIBLE);
                break;
            default:
                if (!PhoneInfoHelper.isEmptyText(title)) {
                    titleText.setText(title);
                }
        }
    }

    @Override
    public int getCacheMode() {
        return 2;
    }

    /**
     * Logs the on-screen arrow click, while onBackPressed logs the hardware key. Both go through
     * navigateBack instead of the default back handling.
     */
    public void goBack(View view) {
        String pkg = getPackageName();
        String name = NearbyHotActivity.class.getSimpleName();
        LogManager.logKeyValues("click-event", new String[]{"one-goback-arrow", "pkg", "page"}, new String[]{pkg, pkg, name});
        navigateBack();
    }

    @Override
    public void onBackPressed() {
        String pkg = getPackageName();
        String name = NearbyHotActivity.class.getSimpleName();
        LogManager.logKeyValues("click-event", new String[]{"one-goback-physical", "pkg", "page"}, new String[]{pkg, pkg, name});
        navigateBack();
    }

    private int pageType;
    /**
     * Intent extra key used for the page type passed to NearbyHotOldActivity.
     */
    public static String EXTRA_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        if (openMode != 1 && openMode != 2) {
            LogReporter.uploadEvent("MoreCut", "Launcher");
        }

        // 特定宿主包下转到旧版页面
        if (isSpecialPackage() && openMode != 0 && openMode != 2) {
            pageType = getIntent().getIntExtra(EXTRA_TYPE, openMode);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_TYPE, pageType);
            intent.setClass(context, NearbyHotOldActivity.class);
            startActivity(intent);
            finish();
        }
        if (CXApplication.instance == null) {
            LogHelper.logError(tag, "onCreate check application is null.");
            // With no application instance the process is killed at once.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ApkDownloadAction apk : planList) {
            apk.release();
        }
    }

    /**
     * Example with history [A, B, C]: C is removed and index 1 loads B with "isPressBack" appended
     * using "?" or "&". With [A, B], index 0 does not reload A: it posts getUrl() with the suffix
     * plus the encoded page parameters. With [A], index -1 finishes the activity. Any exception,
     * including a failed UTF-8 encoding, also finishes it.
     */
    public void navigateBack() {
        if (history.getCount() <= 0) {
            finish();
            return;
        }
        try {
            history.removeAt(history.getCount() - 1);
            int index = history.getCount() - 1;
            if (index < 0) {
                finish();
            }
            if (index == 0) {
                String url = getUrl();
                if (url.contains("?")) {
                    url += "&isPressBack";
                } else {
                    url += "?isPressBack";
                }
                String postData = buildQuery(getPageParams());
                webView.postUrl(url, postData.getBytes("UTF-8"));
            } else {
                String previous = history.get(index);
                if (previous.contains("?")) {
                    previous += "&isPressBack";
                } else {
                    previous += "?isPressBack";
                }
                loadUrl(previous);
            }
        } catch (Exception ex) {
            finish();
        }
    }

    public void openDownloadTask() {
        String pkg = getPackageName();
        String name = NearbyHotActivity.class.getSimpleName();
        LogManager.logKeyValues("click-event", new String[]{"one-download-open", "pkg", "page"}, new String[]{pkg, pkg, name});
        // Opens the download list through an implicit intent action, so whatever activity handles
        // that action is started.
        Intent downTaskIntent = new Intent("com.cx.huanji.DownloadTask");
        startActivity(downTaskIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pausePlans refreshes each plan's status first, then each plan re-attaches its listener.
        pausePlans();
        if (planList != null) {
            for (ApkDownloadAction apk : planList) {
                apk.attachListener();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        webView.loadUrl("javascript:getPageShowAppList()");
    }

    /**
     * The language is always the code of Locale.CHINESE, "zh", whatever the device locale is. An
     * empty user id is sent as "0". resolution is height before width, for example "1920X1080".
     */
    @Override
    public HashMap<String, String> getPageParams() {
        //参数
        HashMap<String, String> params = new HashMap<String, String>();

        //获取语言
        Locale locale = Locale.CHINESE;
        params.put("lang", locale.getLanguage());

        //下载列表的版本
        int version = LauncherDeviceList.getDeviceListVersion(this);
        params.put("ver", String.valueOf(version));

        //获取当前用户账号 若无 传入0
        if (PhoneInfoHelper.isEmptyText(UserCache.userId)) {
            params.put("usr", "0");
        } else {
            params.put("usr", UserCache.userId);
        }
        params.put("pkg", getPackageName());

        //渠道标识符
        params.put("grp", AppUtils.getChannel(this));

        //获取imei
        params.put("imei", PhoneInfoHelper.getDeviceImei(this));

        //获取IMSI
        params.put("imsi", PhoneInfoHelper.getImsi(this));

        //安卓API版本号码
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));

        //获取手机品牌
        params.put("brand", Build.BRAND);

        //获取手机型号
        params.put("model", Build.MODEL);

        //屏幕分辨率
        params.put("resolution", getResources().getDisplayMetrics().heightPixels + "X" + getResources().getDisplayMetrics().widthPixels);

        //获取该手机的MAC地址
        params.put("mac", PhoneInfoHelper.getCachedMacAddress(this));

        // jsondata has the form {"list":[{"pkg_name":…,"ver_code":…,"state":0},…]}, with installed
        // apps first and uninstalled groups after. Both groups use state 0, and null lists or null
        // entries are skipped.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        List<ApkModel> installApkList = ApkInstalledManager.getInstance(getApplicationContext()).getInstallList();

        List<ApkModel> uninstallApkList = ApkUninstallManager.getInstance(getApplicationContext()).getGroups();

        if (installApkList != null) {
            for (int i = 0, size = installApkList.size(); i < size; i++) {
                ApkModel apkModel = installApkList.get(i);
                if (apkModel != null) {
                    JSONObject app = new JSONObject();
                    try {
                        app.put("pkg_name", apkModel.getPackageName());
                        app.put("ver_code", apkModel.getVersionCode());
                        app.put("state", 0);
                        jsonArray.put(app);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (uninstallApkList != null) {
            for (int i = 0, size = uninstallApkList.size(); i < size; i++) {
                ApkModel apkModel = uninstallApkList.get(i);
                if (apkModel != null) {
                    JSONObject app = new JSONObject();
                    try {
                        app.put("pkg_name", apkModel.getPackageName());
                        app.put("ver_code", apkModel.getVersionCode());
                        app.put("state", 0);
                        jsonArray.put(app);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        try {
            jsonObject.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //手机应用列表
        params.put("jsondata", jsonObject.toString());

        LogHelper.logInfo(tag, "params --->" + params);
        return params;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (TextUtils.isEmpty(url))
            return;
        switch (openMode) {
            case 1:
                titleText.setText(getString(StringIds.launcher_module_more));
                break;
            case 2:
                titleText.setText(getString(StringIds.laun_phote_tidy_master));
                break;
            default:
                if (!PhoneInfoHelper.isEmptyText(title)) {
                    titleText.setText(title);
                } else if (!"找不到网页".equalsIgnoreCase(url)) {
                    if (url.length() > 8) {
                        titleText.setText(url.substring(0, 8) + "...");
                    } else {
                        titleText.setText(url);
                    }
                }
        }

    }

    @Override
    public void onChanged() {
        // The back arrow shows when there is more than one history entry or the mode is 1 or 2;
        // otherwise it is hidden.
        if (history != null && history.getCount() > 1) {
            back.setVisibility(View.VISIBLE);
        } else if (openMode == 1 || openMode == 2) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
    }

    /**
     * Calls refreshStatus on each non-null plan action, and nothing else.
     */
    public void pausePlans() {
        if (planList != null) {
            for (ApkDownloadAction apk : planList) {
                if (apk != null) {
                    apk.refreshStatus();
                }
            }
        }
    }
}
