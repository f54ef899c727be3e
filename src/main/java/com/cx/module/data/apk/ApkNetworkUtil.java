/*
 * Sends batches of ApkModel package data to server endpoints through a Volley queue, and keeps
 * weak listener lists for callers who want the results. requestApkStates and
 * requestApkDiscrimination build an ApkResponseHandler for the list and pass it to sendRequest.
 * sendRequest packs the list and device details into one JSON form parameter, and the handler
 * serves as both success and error listener. downloadPush and requestApkInfoByPkg send simple GET
 * requests whose query strings are built by concatenation. The counter and lists are
 * package-private, and each handler is constructed with this object.
 */
package com.cx.module.data.apk;

import android.content.Context;

import com.cx.base.config.ServerUrls;
import com.cx.base.model.BaseFileModel;
import com.cx.base.module.common.ModuleManager;
import com.cx.base.net.CommonParams;
import com.cx.base.net.MapParamRequest;
import com.cx.base.net.VolleyQueue;
import com.cx.module.data.DataConfig;
import com.cx.module.data.model.ApkModel;
import com.cx.tools.log.LogHelper;
import com.cx.tools.c.UserCache;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApkNetworkUtil {

    /**
     * Incremented once for each batch that sendRequest queues; an empty batch leaves it untouched.
     */
    final AtomicInteger pendingRequests = new AtomicInteger(0);
    /**
     * Weak references let listeners be garbage collected without unregistering, and cleared
     * references are not pruned by the add methods. Iteration must hold the list's own lock, as
     * the add methods do, because a synchronized list only guards single calls.
     */
    final List<WeakReference<ApkDataObserver>> dataObservers = Collections.synchronizedList(new ArrayList<WeakReference<ApkDataObserver>>());
    final List<WeakReference<ApkAppListener>> appDataListeners = Collections.synchronizedList(new ArrayList<WeakReference<ApkAppListener>>());
    final List<WeakReference<ApkPairListener>> pairListeners = Collections.synchronizedList(new ArrayList<WeakReference<ApkPairListener>>());
    final List<WeakReference<ApkRequestCallback>> requestCallbacks = Collections.synchronizedList(new ArrayList<WeakReference<ApkRequestCallback>>());
    final List<WeakReference<ApkListCallback>> listCallbacks = Collections.synchronizedList(new ArrayList<WeakReference<ApkListCallback>>());
    final List<WeakReference<ApkItemsListener>> itemsListeners = Collections.synchronizedList(new ArrayList<WeakReference<ApkItemsListener>>());
    
    Context context = null;
    private com.android.volley.RequestQueue requestQueue;

    public ApkNetworkUtil(Context c) {
        context = c.getApplicationContext();
        this.requestQueue = VolleyQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Ignores null and any listener already registered, compared by identity. The check and the
     * add share one lock, so two concurrent adds cannot both insert it.
     */
    public void addDataObserver(ApkDataObserver listener) {
        if (listener == null)
            return;
        synchronized (dataObservers) {
            for ( WeakReference<ApkDataObserver> im : dataObservers ) {
                if ( im.get() == listener )
                    return;
            }
            final WeakReference<ApkDataObserver> l = new WeakReference<ApkDataObserver>(listener);
            dataObservers.add(l);
        }
    }

    /**
     * Same null and duplicate rules as addDataObserver.
     */
    public void addAppListener(ApkAppListener listener) {
        if (listener == null)
            return;
        synchronized (appDataListeners) {
            for ( WeakReference<ApkAppListener> im : appDataListeners ) {
                if ( im.get() == listener )
                    return;
            }
            final WeakReference<ApkAppListener> l = new WeakReference<ApkAppListener>(listener);
            appDataListeners.add(l);
        }
    }

    public void addPairListener(ApkPairListener listener) {
        if (listener == null)
            return;
        synchronized (pairListeners) {
            for ( WeakReference<ApkPairListener> im : pairListeners ) {
                if ( im.get() == listener )
                    return;
            }
            final WeakReference<ApkPairListener> l = new WeakReference<ApkPairListener>(listener);
            pairListeners.add(l);
        }
    }

    /**
     * Builds one request for the whole list. Each model becomes an object with pkg_name, ver_code
     * and state, where state is 0 for installed and 1 otherwise. A null or empty list returns
     * before anything is counted or sent.
     */
    private void sendRequest(String url, List<ApkModel> apkList,
                             ApkResponseHandler responseHandler, com.android.volley.Response.ErrorListener responseListener) {
        if (apkList == null || apkList.isEmpty()) {
            return;
        }

        // Re-fetched from the shared queue holder when the field is null.
        if (requestQueue == null) {
            requestQueue = VolleyQueue.getInstance(context).getRequestQueue();
        }

        LogHelper.logInfo("ApkNetworkUtil", "request..." + url);

        pendingRequests.incrementAndGet();

        JSONArray packagearray = new JSONArray();

        for (int i = 0; i < apkList.size(); i++) {
            ApkModel model = apkList.get(i);
            JSONObject apkObject = new JSONObject();
            try {
                apkObject.put("pkg_name", model.getPackageName());
                apkObject.put("ver_code", model.getVersionCode());
                apkObject.put("state", model.isInstalled() ? 0 : 1);
                packagearray.put(apkObject);
            } catch (JSONException e) {
                e.printStackTrace();
                LogHelper.logError("ApkNetworkUtil", "request Params error..." + model.getPackageName());
            }
        }
        String grp = ModuleManager.title;
        // Uses a fixed group name when no title is set, and the same value goes into both the JSON
        // and the grp parameter.
        if (grp == null) {
            grp = "chuanxin";
        }
        JSONObject jsondata = new JSONObject();
        try {
            // Numbers are sent as strings by concatenating with an empty string, and lang is the
            // lower-cased default locale, e.g. zh_CN becomes zh_cn.
            jsondata.put("lang", Locale.getDefault().toString().toLowerCase(Locale.getDefault()));
            jsondata.put("api_level", "" + android.os.Build.VERSION.SDK_INT);
            jsondata.put("usr", "" + UserCache.getUserId(context));
            jsondata.put("sw", "" + PhoneInfoHelper.getIntPref(context, "display_sw", 0));
            jsondata.put("sh", "" + PhoneInfoHelper.getIntPref(context, "display_sh", 0));
            jsondata.put("dpi", "" + PhoneInfoHelper.getIntPref(context, "density_dpi", 0));
            jsondata.put("ver", "" + AppUtils.getVersionCodeOf(context, context.getPackageName()));
            jsondata.put("grp", "" + grp);
            jsondata.put("list", packagearray);
        } catch (JSONException e) {
            e.printStackTrace();
            LogHelper.logError("ApkNetworkUtil", "JSONObject splice was error." + jsondata);
        }

        LogHelper.logInfo("ApkNetworkUtil", "jsondata===" + jsondata.toString());

        Map<String, String> params = new HashMap<String, String>();

        params.put("jsondata", jsondata.toString());

        params.put("pkg", context.getPackageName());
        params.put("grp", grp);

        CommonParams.addCommonParams(params, context);

        // The same handler object is passed as the error listener and the response handler.
        MapParamRequest request = new MapParamRequest(
                url,
                responseListener,
                responseHandler, params
        );

        requestQueue.add(request);
    }

    /**
     * Returns without sending when the queue, model or package name is null; unlike the other
     * senders, it does not re-fetch a null queue.
     */
    public void downloadPush(BaseFileModel ai, boolean installImmediately) {
        if (requestQueue == null || ai == null || ai.packageName == null) {
            return;
        }
        // beforehand is the inverse of installImmediately, so installImmediately=true sends
        // beforehand=false.
        String url = ServerUrls.apkDownloadUrl + "?ver=" + AppUtils.getVersionCodeOf(context, context.getPackageName())
                + "&grp=" + AppUtils.getChannel(context) +"&usr="
                + UserCache.userId + "&pkg=" + ai.packageName
                + "&org="+ai.serverApkOrg
                + "&beforehand="+!installImmediately
                + "&from=" + ai.from;
        LogHelper.logInfo("ApkNetworkUtil", "ApkNetworkUtil-->downloadPush--->" + url);
        DownloadPushListener downloadPushListener = new DownloadPushListener(ApkNetworkUtil.this);
        // Method 0 is Volley's GET, and one DownloadPushListener receives both the response and
        // the error.
        com.android.volley.toolbox.StringRequest o = new com.android.volley.toolbox.StringRequest(0, url,
                downloadPushListener, downloadPushListener);
        requestQueue.add(o);
    }

    /**
     * Sends the package name to the error-report endpoint; the listener only logs the reply.
     */
    public void requestApkInfoByPkg(String pkg) {
        if (requestQueue == null) {
            requestQueue = VolleyQueue.getInstance(context).getRequestQueue();
        }
        String url = ServerUrls.apkErrorUrl + "?pkg=" + pkg;
        LogHelper.logInfo("ApkNetworkUtil", "request url=" + url);
        InstallFailReportListener installFailReportListener = new InstallFailReportListener(ApkNetworkUtil.this);
        com.android.volley.toolbox.StringRequest o = new com.android.volley.toolbox.StringRequest(url,
                installFailReportListener, installFailReportListener);
        requestQueue.add(o);
    }

    public void requestApkStates(List<ApkModel> list) {
        String url = ServerUrls.appUrl + DataConfig.MY_APP_MANAGE_PATH;
        // The handler gets the same list and mode 2.
        ApkResponseHandler responseHandler = new ApkResponseHandler(this, list, 2);
        sendRequest(url, list, responseHandler, responseHandler);

    }

    /**
     * Same flow as requestApkStates, against the discriminate path with mode 3.
     */
    public void requestApkDiscrimination(List<ApkModel> list) {
        String url = ServerUrls.appUrl + "discriminate/";
        ApkResponseHandler responseHandler = new ApkResponseHandler(this, list, 3);
        sendRequest(url, list, responseHandler, responseHandler);

    }

    public enum RequestState {
        INIT, ING, END
    }
}
