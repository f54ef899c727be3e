/*
 * Serves launcher data per request type, either from a disk cache or from the network, and passes
 * results to weakly held LauncherListener objects on the main thread. requestData returns cached
 * text while it is fresh enough. Otherwise it asks a lazily created LauncherApi and registers
 * itself as that requestor's callback, so replies return through onResponse or onError. Cached and
 * fetched results alike are wrapped in a LauncherDataNotifier or LauncherErrorNotifier and posted
 * to mainHandler. There dispatchResponse parses the text once for each listener. A successful
 * reply also records an update time and writes the JSON to disk for the type.
 */
package com.cx.module.launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.cx.base.model.BaseFileModel;
import com.cx.module.launcher.model.LaunCacheInfo;
import com.cx.module.launcher.model.LaunGameBBSCacheInfo;
import com.cx.module.launcher.model.TidyCardInfo;
import com.cx.module.launcher.network.LauncherApi;
import com.cx.module.launcher.network.StringResponseCallback;
import com.cx.module.launcher.parse.AppListFileWriter;
import com.cx.module.launcher.parse.LauncherFiles;
import com.cx.module.launcher.parse.LauncherJsonParser;
import com.cx.module.launcher.parse.LauncherTimestamps;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherCacheManager implements StringResponseCallback {

    private final String TAG = LauncherCacheManager.class.getSimpleName();

    /**
     * Created by getInstance with double-checked locking; volatile so a thread that reads it as
     * non-null also sees the constructor's writes.
     */
    private static volatile LauncherCacheManager instance;
    /**
     * Application context, so keeping the singleton alive does not keep an Activity alive.
     */
    private Context appContext;
    /**
     * Created on the first network request, not in the constructor, so stop does nothing until
     * requestData has gone to the network once.
     */
    private LauncherApi requestor;

    // 缓存有效期：1天（秒）
    private long cacheTtlSeconds = 24 * 60 * 60;

    private long retryIntervalSeconds = 30 * 60;

    /**
     * Receives the weak references whose listeners were garbage collected; addListener drains it
     * to prune those entries from listeners.
     */
    protected ReferenceQueue<LauncherListener> referenceQueue = null;
    /**
     * Registered listeners, held weakly so registering does not keep a listener reachable; the
     * notifier runnables lock and iterate this queue on the main thread.
     */
    protected ConcurrentLinkedQueue<WeakReference<LauncherListener>> listeners = null;

    /**
     * Bound to the main looper, so every notifier runs on the UI thread whichever thread the
     * network callback arrived on.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The null checks always pass because both fields start null, so each structure is created
     * exactly once per instance.
     */
    private LauncherCacheManager(Context context) {
        appContext = context.getApplicationContext();
        if (referenceQueue == null) {
            referenceQueue = new ReferenceQueue<>();
        }
        if (listeners == null) {
            listeners = new ConcurrentLinkedQueue<>();
        }
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static LauncherCacheManager getInstance(Context context) {
        if (null == instance) {
            synchronized (LauncherCacheManager.class) {
                if (null == instance) {
                    instance = new LauncherCacheManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Parses raw text by type and calls onDataLoaded with the result, or onStatusChanged(type,
     * 204) when parsing fails or yields nothing. It runs once per live listener from
     * LauncherDataNotifier, so the same text is parsed again for every listener. Types with no
     * case here produce no callback.
     */
    final void dispatchResponse(LauncherListener listener, int type, String data) {
        Object parsed = null;
        switch (type) {
            case 2:
                LaunCacheInfo cacheInfo = LauncherJsonParser.parseLaunchConfig(data);
                // An empty group list counts the same as a parse failure, and the stored cache
                // file for the type is deleted as well.
                if (cacheInfo != null && !cacheInfo.getGroups().isEmpty()) {
                    listener.onDataLoaded(type, cacheInfo);
                } else {
                    LogHelper.logInfo(TAG, "sendManagerResponseData ===" + type + "=== String is null....");
                    listener.onStatusChanged(type, 204);
                    LauncherFiles.deleteCacheFile(appContext, type);
                }
                break;

            case 21:
                LaunGameBBSCacheInfo info = LauncherJsonParser.parseGameBBSCache(data);

                if (info != null && !info.getItems().isEmpty()) {
                    listener.onDataLoaded(type, info);
                } else {
                    LogHelper.logInfo(TAG,"sendManagerResponseData ===" + type + "=== String is null....");
                    listener.onStatusChanged(type, 204);
                    LauncherFiles.deleteCacheFile(appContext, type);
                }
                break;

            case 31:
            case 135:
            case 136:
            case 138:
            case 140:
                // A JSONException leaves parsed null, so the listener gets status 204 instead of
                // the exception propagating.
                try {
                    parsed = LauncherJsonParser.parseDownloadApkInfo(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (parsed != null) {
                    listener.onDataLoaded(type, parsed);
                } else {
                    listener.onStatusChanged(type, 204);
                }
                break;
            case 32:
                ArrayList<BaseFileModel> preDlList = null;
                try {
                    LogHelper.logInfo(TAG, TAG + "=_string=" + data);
                    preDlList = LauncherJsonParser.parseApkMd5List(data);
                    parsed = preDlList;
                } catch (JSONException e) {
                    LogHelper.logInfo(TAG, TAG + "=mApkProDlList=" + e);
                    e.printStackTrace();
                }

                // An empty list is reported as 204, the same as a parse failure.
                if (parsed != null && preDlList != null && !preDlList.isEmpty()) {
                    listener.onDataLoaded(type, parsed);
                } else {
                    listener.onStatusChanged(type, 204);
                }
                break;
            case 139:
                LogHelper.logInfo(TAG, "GET_HTTP_NET_AFUNCTION=_string=" + data);
                ArrayList<TidyCardInfo> tidyCards = null;
                try {
                    tidyCards = LauncherJsonParser.parseTidyCards(data);
                    parsed = tidyCards;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (parsed != null && tidyCards != null && !tidyCards.isEmpty()) {
                    listener.onDataLoaded(type, parsed);
                } else {
                    listener.onStatusChanged(type, 204);
                }
                break;
        }
    }

    /**
     * Posting the notifier means listeners never run on the network callback thread and only after
     * the current call returns.
     */
    private void notifyError(int type, VolleyError volleyError) {
        LauncherErrorNotifier action = new LauncherErrorNotifier(this, type, volleyError);
        mainHandler.post(action);
    }

    private void notifyData(int type, String jsonStr) {
        LauncherDataNotifier action = new LauncherDataNotifier(this, type, jsonStr);
        mainHandler.post(action);
    }

    /**
     * Only unregisters this manager as the requestor's callback; the requestor is kept, and the
     * next network request adds the callback again.
     */
    public void stop() {
        if (requestor != null) {
            requestor.removeCallback(this);
        }
    }

    /**
     * Serves cached text when it exists, is at most cacheTtlSeconds old and the type is not 142.
     * Otherwise it falls back to the network, except that types 31, 135, 136, 138 and 140 still
     * deliver stale cached text instead of requesting.
     */
    public void requestData(int type) {
        synchronized (this) {
            // Seconds since the epoch, the same unit as cacheTtlSeconds in the age check below.
            long curTime = System.currentTimeMillis() / 1000;
            long updateTime = LauncherTimestamps.getUpdateTime(appContext, type);
            String cachedStr = LauncherJsonParser.loadCacheText(appContext, type);
            // Example: text saved 90000 s ago gives 90000 > 86400, so a type 2 request goes to the
            // network even though cached text exists.
            if (cachedStr != null && (curTime - updateTime) <= cacheTtlSeconds && 142 != type) {
                notifyData(type, cachedStr);
            } else {
                if (requestor == null)
                    requestor = new LauncherApi(appContext);
                switch (type) {
                    case 2:
                    case 21:
                        requestor.requestByType(type);
                        break;

                    case 31:
                    case 135:
                    case 136:
                    case 138:
                    case 140:
                        // The early return happens inside the lock and before addCallback, so no
                        // request is issued and no callback is added for these types.
                        if (cachedStr != null) {
                            notifyData(type, cachedStr);
                            return;
                        } else {
                            requestor.requestWithParams(type);
                        }
                        break;

                    case 32:
                    // Type 142 can never take the cache branch above, so it is always requested
                    // live.
                    case 142:
                        // 实时请求
                        requestor.requestWithParams(type);
                        break;
                }
                // Reached by every network branch and also by types with no case in the switch,
                // which add the callback without issuing a request.
                requestor.addCallback(this);
            }
        }
    }

    /**
     * Called by LauncherApi, possibly off the main thread; it only posts a notifier.
     */
    @Override
    public void onError(int type, VolleyError volleyError) {
        synchronized (this) {
            notifyError(type, volleyError);
        }
    }

    @Override
    public void onResponse(int type, String string) {
        switch (type) {
            case 142:
                // Type 142 replies that are empty or shorter than 5 characters are dropped
                // entirely: no notification, no update time and no file write.
                if (PhoneInfoHelper.isEmptyText(string) || string.length() < 5) {
                    LogHelper.logInfo(TAG, " , mType = " + type + " , STRING = " + string);
                    return;
                }
                break;
        }

        // Listeners are notified and the time is recorded before the JSON check. Text that is not
        // a JSON object is therefore still delivered and timestamped, and only the file write is
        // skipped.
        synchronized (this) {
            notifyData(type, string);
            LauncherTimestamps.saveUpdateTime(appContext, type);

            try {
                AppListFileWriter.saveJson(new JSONObject(string), type, appContext);
            } catch (JSONException e) {
                LogHelper.logInfo(TAG, "onNetResponse JSONException ===" + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * First drains referenceQueue to drop entries whose listeners were collected. It then appends
     * a new weak reference only when the same object is not already registered.
     */
    public void addListener(LauncherListener listener) {
        if (listener != null) {
            synchronized (this) {
                while (true) {
                    Reference<? extends LauncherListener> delWf = referenceQueue.poll();
                    if (delWf == null) {
                        break;
                    }
                    // noinspection SuspiciousMethodCalls
                    listeners.remove(delWf);
                }

                // If one receiver is already registered don't bother with the
                // rest
                Iterator<WeakReference<LauncherListener>> ite = listeners.iterator();
                // The loop ends either when the iterator runs out, which adds the listener, or
                // when an entry refers to the same object by identity, which adds nothing.
                // Collected entries return null and never match.
                do {
                    if (!ite.hasNext()) {
                        WeakReference<LauncherListener> wf = new WeakReference<>(
                                listener, referenceQueue);
                        listeners.add(wf);
                        break;
                    }
                } while (ite.next().get() != listener);
            }
        }
    }

    /**
     * Removes the first entry that refers to this object by identity. Collected entries are left
     * for addListener to prune.
     */
    public void removeListener(LauncherListener listener) {
        if (listener != null) {
            synchronized (this) {
                Iterator<WeakReference<LauncherListener>> ite = listeners
                        .iterator();
                while (ite.hasNext()) {
                    WeakReference<LauncherListener> wf = ite.next();
                    if (wf.get() == listener) {
                        listeners.remove(wf);
                        break;
                    }
                }
            }
        }
    }
}
