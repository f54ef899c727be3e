/*
 * Builds the launcher's HTTP requests, sends them through a shared Volley queue and routes the
 * results to registered callbacks. requestByType and requestWithParams send GET requests whose
 * query string is appended to a base URL. Their results go through StringResponseListener to the
 * StringResponseCallback list. postDevices and postApkList send a POST with a jsondata form field,
 * and their results go through JsonResponseListener to the JsonResponseCallback list. Callbacks
 * are held weakly, so a registrant must keep its own strong reference. Every result carries an
 * integer request type.
 */
package com.cx.module.launcher.network;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.cx.base.model.Device;
import com.cx.base.net.CommonParams;
import com.cx.base.util.CardInfo;
import com.cx.base.util.ConfigSwitches;
import com.cx.base.net.VolleyQueue;
import com.cx.module.data.apk.ApkInstalledManager;
import com.cx.module.data.model.ApkModel;
import com.cx.module.launcher.model.LaunShortCutBean;
import com.cx.module.launcher.parse.LauncherFiles;
import com.cx.module.launcher.parse.LauncherJsonParser;
import com.cx.module.launcher.parse.ServerUrls;
import com.cx.tools.c.DeviceInfo;
import com.cx.tools.c.UserCache;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描游戏管道网络请求 接口封装类
 */
public class LauncherApi {
    private static final String TAG = LauncherApi.class.getSimpleName();

    /**
     * Application context, kept so this object does not hold on to the caller's component.
     */
    private Context context;

    /**
     * Comes from the VolleyQueue singleton; every send re-fetches it first if it is null.
     */
    private RequestQueue requestQueue;

    /**
     * Fetched lazily by the two methods that need the list of installed apps.
     */
    private ApkInstalledManager apkManager;//app 列表管理

    public LauncherApi(Context context) {
        this.context = context.getApplicationContext();
        requestQueue = VolleyQueue.getInstance(context).getRequestQueue();
    }

    /**
     * 去除空参数
     *
     * @param params 需要去除空参数的参数列表
     * @return 去除空参数后的参数列表
     */
    private Map<String, String> removeNullValues(Map<String, String> params) {
        // A null or empty map is returned untouched. Otherwise null values are replaced with empty
        // strings in the same map, so {a=null, b=x} becomes {a=, b=x}. Replacing the value of an
        // existing key during the loop does not change the map's structure, so the iteration
        // continues.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    params.put(entry.getKey() , "");
                }
            }
        }
        return params;
    }

    /**
     * Cleared weak references to JSON callbacks land in this queue, and addJsonCallback drains it
     * to prune jsonListeners.
     */
    protected ReferenceQueue<JsonResponseCallback> jsonListenerQueue = null;
    /**
     * Shared by reference with every JsonResponseListener this class creates.
     */
    protected ConcurrentLinkedQueue<WeakReference<JsonResponseCallback>> jsonListeners = null;

    /**
     * 向应用发送需要查询的app list
     *
     * @param array 要追加的 json 数组
     * @param list 需要查询的app 集合
     * @return app list列表
     */
    private JSONArray appendApkArray(JSONArray array, List<ApkModel> list) {
        // A null or empty list leaves the array as it was. Each app becomes {pkg_name, ver_name,
        // ver_code}. If a put fails, the partly filled object is still appended.
        if (list != null && list.size() > 0) {
            for (ApkModel model : list) {
                JSONObject object = new JSONObject();
                try {
                    object.put("pkg_name", model.getPackageName());
                    object.put("ver_name", model.getVersionName());
                    object.put("ver_code", model.getVersionCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(object);
            }
        }
        return array;
    }

    /**
     * 下载更多包名集合
     *
     * @param arr 需要查询的app 集合
     */
    private JSONObject buildBaseJson(JSONArray arr) {
        JSONObject jb = new JSONObject();
        try {
            // The language is always the fixed Chinese code, not the device locale. api_level is
            // sent as a string.
            jb.put("lang", Locale.CHINESE.getLanguage());
            jb.put("api_level", Build.VERSION.SDK_INT + "");
            jb.put("list", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb;
    }

    /**
     * Same shape as buildBaseJson, but it carries the screen width and height in place of
     * api_level.
     */
    private JSONObject buildJsonWithScreen(JSONArray arr, DeviceInfo deviceInfo) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("lang", Locale.CHINESE.getLanguage());
            jb.put("sw", deviceInfo.getDisplayWidth());
            jb.put("sh", deviceInfo.getDisplayHeight());
            jb.put("list", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb;
    }

    /**
     * 向应用发送 手机信息
     *
     * @param array 要追加的 json 数组
     * @param list 手机信息集合
     */
    private void appendDeviceArray(JSONArray array, ArrayList<Device> list) {
        int size = 0;
        if (list != null) {

            // One try wraps the whole loop, so a JSONException stops it. Devices already appended
            // stay in the array, and the rest are dropped.
            try {
                size = list.size();

                for (int i = 0 ; i < size ; i++) {
                    JSONObject object = new JSONObject();
                    object.put("brand", list.get(i).getBrand());
                    object.put("model", list.get(i).getDeviceName());
                    object.put("imei", list.get(i).getIMEI());
                    object.put("OperatingSystem", list.get(i).getOperatingSystem());
                    object.put("osVersion", list.get(i).getOSVersion());
                    object.put("UUID", list.get(i).getUUID());

                    //加入bundle
                    JSONObject bundle = new JSONObject();
                    bundle.put("foldername", list.get(i).getFolderName());
                    bundle.put("lastTime", list.get(i).getLastTime());

                    object.put("bundle",bundle);
                    array.put(object);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every entry gets the same state; postApkList passes 0.
     */
    private void appendApkStateArray(JSONArray array, List<ApkModel> list, int state) {
        if (list != null && list.size() > 0) {
            for (ApkModel model : list) {
                JSONObject object = new JSONObject();
                try {
                    object.put("pkg_name", model.getPackageName());
                    object.put("ver_code", model.getVersionCode());
                    object.put("state", state);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(object);
            }
        }
    }

    /**
     * 根据请求类型发起网络请求
     * @param requestType
     */
    public void requestByType(int requestType) {

        // The callback structures are created lazily so the listener below always receives a
        // non-null queue. If no one has registered, results reach no one.
        if (callbackQueue == null) {
            callbackQueue = new ReferenceQueue<>();
        }
        if (callbacks == null) {
            callbacks = new ConcurrentLinkedQueue<>();
        }

        String url = null;
        // Only types 2 and 21 get a base URL here, so callers must pass one of them.
        switch (requestType) {
            case 2:
                url = ServerUrls.desktopUrl;
                break;
            case 21:
                url = ServerUrls.bbsLinksUrl;
                break;
        }
        
        // Loads the cached user id before it is read below.
        if (UserCache.userId == null) {
            UserCache.load(context);
        }
        // The query string is appended directly after the base URL; no separator is added here.
        StringBuffer start = new StringBuffer();
        start.append("lang=" + Locale.CHINESE.getLanguage());

        int verCode = AppUtils.getVersionCodeOf(context, context.getPackageName());
        start.append("&ver=" + String.valueOf(verCode));
        start.append("&grp=" + AppUtils.getChannel(context));
        start.append("&pkg=" + context.getPackageName());
        // An empty user id is sent as usr=0.
        if (PhoneInfoHelper.isEmptyText(UserCache.userId)) {
            start.append("&usr=" + "0");
        } else {
            start.append("&usr=" + UserCache.userId);
        }
        url = url.concat(start.toString());

        // A new listener is built for each request, but it shares the single callbacks queue; the
        // request type is echoed back to the callbacks.
        StringResponseListener listener = new StringResponseListener(requestType, callbacks);
        // This StringRequest constructor issues a GET request and uses one listener for both
        // success and error.
        StringRequest request = new StringRequest(url, listener, listener);
        if (null == requestQueue) {
            requestQueue = VolleyQueue.getInstance(context).getRequestQueue();
        }
        requestQueue.add(request);
    }

    /**
     * 查询手机型号
     *
     * @param requestType
     */
    public void postDevices(int requestType, ArrayList<Device> list) {
        // DeviceInfo is loaded before the empty check. A null or empty device list returns without
        // sending anything.
        DeviceInfo deviceInfo = DeviceInfo.load(context);
        if (list == null || list.size() == 0)
            return;
        if (jsonListenerQueue == null) {
            jsonListenerQueue = new ReferenceQueue<JsonResponseCallback>();
        }
        if (jsonListeners == null) {
            jsonListeners = new ConcurrentLinkedQueue<>();
        }

        String url = ServerUrls.phoneQueryUrl;
        JSONArray array = new JSONArray();
        appendDeviceArray(array, list);
        JSONObject object = buildJsonWithScreen(array , deviceInfo);
        HashMap<String, String> params = new HashMap<>();
        // The whole payload travels as one form field, for example
        // jsondata={"lang":...,"sw":1080,"sh":1920,"list":[...]}.
        params.put("jsondata", object.toString());

        // Shared parameters are merged in after jsondata; null values are blanked afterwards.
        CommonParams.addCommonParams(params , context);

        JsonResponseListener listener = new JsonResponseListener(requestType, jsonListeners);
        // The cast holds because removeNullValues returns the same map it was given.
        params = (HashMap<String, String>) removeNullValues(params);
        LogHelper.logInfo(TAG, TAG + "===httpPostRequest===" + url + params);
        JsonPostRequest request = new JsonPostRequest(Request.Method.POST, url, listener, listener, params);
        if (null == requestQueue) {
            requestQueue = VolleyQueue.getInstance(context).getRequestQueue();
        }
        requestQueue.add(request);
    }

    /**
     * Cleared weak references to string callbacks land here, and addCallback drains this queue to
     * prune callbacks.
     */
    protected ReferenceQueue<StringResponseCallback> callbackQueue = null;
    protected ConcurrentLinkedQueue<WeakReference<StringResponseCallback>> callbacks = null;

    /**
     * 添加回调事件
     * @param callback
     */
    public void addCallback(StringResponseCallback callback) {
        // 防止重复添加
        if (callback == null) {
            // A null callback is ignored.
            return;
        }
        // Locks on this object so concurrent add and remove calls on the same list do not
        // interleave.
        synchronized (this) {
            if (callbackQueue == null) {
                callbackQueue = new ReferenceQueue<>();
            }
            if (callbacks == null) {
                callbacks = new ConcurrentLinkedQueue<>();
            }
            // 清除无效对象
            for (Reference<? extends StringResponseCallback> callbackRef; (callbackRef = callbackQueue.poll()) != null;) {
                // WeakReference does not override equals, so remove finds the exact reference
                // object that was enqueued.
                callbacks.remove(callbackRef);
            }
            // Compares by identity, so one callback object is registered at most once.
            for (WeakReference<StringResponseCallback> callbackRef : callbacks) {
                StringResponseCallback cb = callbackRef.get();
                if (cb == callback) {
                    return;
                }
            }

            // Registered with the reference queue, so once the callback is collected, the next
            // addCallback prunes this entry.
            WeakReference<StringResponseCallback> callbackRef = new WeakReference<>(callback, callbackQueue);
            callbacks.add(callbackRef);
        }
    }
    
    /**
     * Mirrors addCallback for the JSON callback list and its reference queue.
     */
    public void addJsonCallback(JsonResponseCallback callback) {
        // 防止重复添加
        if (callback == null) {
            return;
        }
        synchronized (this) {
            if (jsonListenerQueue == null) {
                jsonListenerQueue = new ReferenceQueue<>();
            }
            if (jsonListeners == null) {
                jsonListeners = new ConcurrentLinkedQueue<>();
            }
            // 清除无效对象
            for (Reference<? extends JsonResponseCallback> callbackRef; (callbackRef = jsonListenerQueue.poll()) != null;) {
                jsonListeners.remove(callbackRef);
            }
            for (WeakReference<JsonResponseCallback> callbackRef : jsonListeners) {
                JsonResponseCallback cb = callbackRef.get();
                if (cb == callback) {
                    return;
                }
            }

            WeakReference<JsonResponseCallback> callbackRef = new WeakReference<>(callback, jsonListenerQueue);
            jsonListeners.add(callbackRef);
        }
    }

    /**
     * 查询下载更多列表
     *
     * @param url
     */
    public void postApkList(String url) {
        if (jsonListenerQueue == null) {
            jsonListenerQueue = new ReferenceQueue<JsonResponseCallback>();
        }
        if (jsonListeners == null) {
            jsonListeners = new ConcurrentLinkedQueue<>();
        }

        if(apkManager == null){
            apkManager = ApkInstalledManager.getInstance(context);
        }
        // Each installed app is reported with state 0.
        List<ApkModel> list = apkManager.getInstallList();

        JSONArray array = new JSONArray();
        appendApkStateArray(array, list, 0);
        JSONObject object = buildBaseJson(array);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("jsondata", object.toString());
        CommonParams.addCommonParams(params,context);
        // Results of this request always reach callbacks tagged as type 23.
        JsonResponseListener listener = new JsonResponseListener(23, jsonListeners);
        params = (HashMap<String, String>) removeNullValues(params);
        JsonPostRequest request = new JsonPostRequest(Request.Method.POST, url, listener, listener, params);
        if (null == requestQueue) {
            requestQueue = VolleyQueue.getInstance(context).getRequestQueue();
        }
        requestQueue.add(request);

    }

    /**
     * 根据请求类型发起网络请求
     * @param requestType
     */
    public void requestWithParams(int requestType){
        if (callbackQueue == null) {
            callbackQueue = new ReferenceQueue<>();
        }
        if (callbacks == null) {
            callbacks = new ConcurrentLinkedQueue<>();
        }
        String url = null;
        // Unlike requestByType, this query string starts with grp=, and the other parameters are
        // added with a leading ampersand.
        StringBuffer start = new StringBuffer();

        String packageName = "";
        start.append("grp=" + AppUtils.getChannel(context));

        // These five types share the same base URL and differ only in the pkg they send.
        switch (requestType) {
            case 31:
            case 135:
            case 136:
            case 138:
            case 140:
                url = ServerUrls.fullPushUrl;
                switch (requestType) {
                    case 140:
                        // Types 140 and 138 read their package name from a config card. A missing
                        // card or an empty package name returns without sending anything.
                        CardInfo cardInfo = ConfigSwitches.getCardInfo(context, "pho_main_manual_dynamic");
                        if(cardInfo == null || PhoneInfoHelper.isEmptyText(cardInfo.packageName)){
                            return;
                        }
                        packageName = cardInfo.packageName;
                        break;
                    case 138:
                        CardInfo tidyCardInfo = ConfigSwitches.getCardInfo(context, "pho_tidy_manual_dynamic");
                        if(tidyCardInfo == null || PhoneInfoHelper.isEmptyText(tidyCardInfo.packageName)){
                            return;
                        }
                        packageName = tidyCardInfo.packageName;
                        break;
                    case 31:
                        packageName = "com.cx.tidy";
                        break;
                    case 135:
                        packageName = "com.cx.huanji";
                        break;
                    case 136:
                        packageName = "com.cx.photo";
                        break;
                }
                start.append("&pkg=" + packageName);
                int verCode = AppUtils.getVersionCodeOf(context, context.getPackageName());
                start.append("&ver=" + String.valueOf(verCode));
                // The resolution is height, then width. A portrait screen of 1080 by 1920 pixels
                // is sent as 1920X1080.
                start.append("&resolution=" + context.getResources().getDisplayMetrics().heightPixels + "X" + context.getResources().getDisplayMetrics().widthPixels);
                break;
            case 32:
                // Type 32 sends a fixed package name together with the installed-app list.
                url = ServerUrls.predlUrl;
                packageName = "com.eshore.ezone";
                start.append("&pkg=" + packageName);
                if(apkManager == null){
                    apkManager = ApkInstalledManager.getInstance(context);
                }
                List<ApkModel> list = apkManager.getInstallList();
                JSONArray array = new JSONArray();
                // Each entry carries a package name, a version name and a version code.
                array = appendApkArray(array, list);
                // jsondata is sent empty, and the installed-app array goes separately as URL-encoded
                // JSON text in list.
                start.append("&jsondata="+"&list="+Uri.encode(array.toString()));
                break;
            case 142:
                // verCode comes from the type field of the cached shortcut JSON. It is 0 when
                // there is no cache or the cache does not parse, and in the unparseable case the
                // cache file is deleted.
                url = ServerUrls.shortcutListUrl;
                String shortCutJson = LauncherJsonParser.loadCacheText(context, requestType);
                if(!PhoneInfoHelper.isEmptyText(shortCutJson)){
                    LaunShortCutBean shortCutBean = LauncherJsonParser.parseShortCutBean(shortCutJson);
                    if(shortCutBean!=null){
                        // The trailing ampersand is the separator for the lang parameter appended
                        // next. For example, a cached type of 5 gives grp=...&verCode=5&lang=...
                        start.append("&verCode=" + shortCutBean.type + "&");
                    }else{
                        start.append("&verCode=" + 0 + "&");
                        LauncherFiles.deleteCacheFile(context, requestType);
                    }
                }else{
                    start.append("&verCode=" + 0 + "&");
                }
                
                start.append("lang=" + Locale.CHINESE.getLanguage());

                // Reuses the verCode variable declared in the earlier case, since all cases share
                // one switch scope.
                verCode = AppUtils.getVersionCodeOf(context, context.getPackageName());
                start.append("&ver=" + String.valueOf(verCode));
                start.append("&pkg=" + context.getPackageName());
                if (PhoneInfoHelper.isEmptyText(UserCache.userId)) {
                    start.append("&usr=" + "0");
                } else {
                    start.append("&usr=" + UserCache.userId);
                }
                break;
        }
        // Any type not listed above leaves url null, and no request is sent.
        if(url!=null){
            url = url.concat(start.toString());
            StringResponseListener listener = new StringResponseListener(requestType, callbacks);
            LogHelper.logInfo(TAG , TAG+"=URL=" + url);
            StringRequest request = new StringRequest(url, listener, listener);
            if (null == requestQueue) {
                requestQueue = VolleyQueue.getInstance(context).getRequestQueue();
            }
            requestQueue.add(request);
        }
    }

    /**
     * 删除回调事件
     *
     * @param callback
     */
    public void removeCallback(StringResponseCallback callback) {
        // This is a no-op if no callback has ever been registered.
        if (callback == null || callbacks == null) {
            return;
        }
        synchronized (this) {
            // Only the first matching reference is removed; addCallback's identity check keeps
            // duplicates out.
            WeakReference<StringResponseCallback> toRemove = null;
            for (WeakReference<StringResponseCallback> callbackRef : callbacks) {
                StringResponseCallback cb = callbackRef.get();
                if (cb == callback) {
                    toRemove = callbackRef;
                    break;
                }
            }
            if (toRemove != null) {
                callbacks.remove(toRemove);
            }
        }
    }
    
    /**
     * Mirrors removeCallback for the JSON callback list.
     */
    public void removeJsonCallback(JsonResponseCallback callback){
        if (callback == null || jsonListeners == null) {
            return;
        }
        synchronized (this) {
            WeakReference<JsonResponseCallback> toRemove = null;
            for (WeakReference<JsonResponseCallback> callbackRef : jsonListeners) {
                JsonResponseCallback cb = callbackRef.get();
                if (cb == callback) {
                    toRemove = callbackRef;
                    break;
                }
            }
            if (toRemove != null) {
                jsonListeners.remove(toRemove);
            }
        }
    }
    
}
