/*
 * Single shared entry point for the game-data request. requestGame hands installed APKs to an
 * ApkNetworkUtil, whose callbacks come back here as onAppData on success or onResult otherwise.
 * Both callbacks set the request state to END and call notifyAll under this object's lock. They
 * then post a UiDataNotifier or UiErrorNotifier to the main looper, so listeners run on the UI
 * thread. A non-empty successful result also refills cachedApks with each returned entry's APK,
 * and removeByPackageName trims that cache when a package is uninstalled.
 */
package com.cx.module.data.apk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cx.module.data.apk.ApkNetworkUtil.RequestState;
import com.cx.module.data.model.ApkModel;
import com.cx.module.data.model.AppDataModel;
import com.cx.tools.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 游戏请求代理
 */
public class ApkGameNetworkDataProxy implements ApkAppListener {
    /**
     * Created lazily in getInstance; volatile so the double-checked locking there publishes a
     * fully built object.
     */
    private static volatile ApkGameNetworkDataProxy sInstance;
    private final ApkNetworkUtil mNetworkUtil;
    private final Context appContext;
    /**
     * Moves from INIT to ING in requestGame and to END in either callback, and is written only
     * while this object's lock is held.
     */
    private RequestState requestState = RequestState.INIT;

    /**
     * Listeners are held weakly, so the notifiers skip one that has been garbage collected instead
     * of keeping it alive.
     */
    final List<WeakReference<ApkGameDataListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<ApkGameDataListener>>());
    /**
     * Bound to the main looper, so posted notifiers run on the UI thread whichever thread delivers
     * the network callback.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * APKs of the last non-empty successful result; an empty or null result leaves the previous
     * contents in place.
     */
    private final List<ApkModel> cachedApks = Collections.synchronizedList(new ArrayList<ApkModel>());

    /**
     * Registers itself with its own ApkNetworkUtil, so that util's callbacks are what drive this
     * proxy.
     */
    private ApkGameNetworkDataProxy(Context ctx) {
        mNetworkUtil = new ApkNetworkUtil(ctx);
        mNetworkUtil.addAppListener(this);
        appContext = ctx.getApplicationContext();
    }

    /**
     * Only the context given on the first call is used; later calls return the same instance and
     * ignore their argument.
     */
    public static ApkGameNetworkDataProxy getInstance(Context ctx) {
        if (sInstance == null) {
            synchronized (ApkGameNetworkDataProxy.class) {
                if (sInstance == null) {
                    sInstance = new ApkGameNetworkDataProxy(ctx);
                }
            }
        }
        return sInstance;
    }

    /**
     * Failure path: ends the request, wakes any thread waiting on this object, and posts the APK
     * list to listeners' onLoadError.
     */
    @Override
    public void onResult(int errorCode, List<ApkModel> models) {
        LogHelper.logInfo("ApkGameNetworkDataProxy", "onError");
        synchronized (this) {
            requestState = RequestState.END;
            this.notifyAll();
            LogHelper.logInfo("ApkGameNetworkDataProxy", "request signal...");
            sendErrorToUI(models);
        }
    }

    /**
     * Marks the request in progress before starting it; apks must not be null because its size is
     * logged first.
     */
    public synchronized void requestGame(List<ApkModel> apks) {
        LogHelper.logInfo("ApkGameNetworkDataProxy", "requestGame:" + apks.size());
        requestState = RequestState.ING;
        mNetworkUtil.requestApkDiscrimination(apks);
    }

    /**
     * Success path: refills cachedApks only when models has entries, then ends the request and
     * wakes waiters like onResult.
     */
    @Override
    public void onAppData(List<AppDataModel> models, List<ApkModel> apkList) {
        if (models != null && !models.isEmpty()) {
            LogHelper.logInfo("ApkGameNetworkDataProxy", "models:" + models.size());
            // The clear and the adds happen under the list's lock, so other code locking
            // cachedApks never sees it half rebuilt.
            synchronized (cachedApks) {
                cachedApks.clear();
                for (AppDataModel mod : models) {
                    cachedApks.add(mod.apkModel);
                }
            }
        }
        synchronized (this) {
            requestState = RequestState.END;
            this.notifyAll();
            LogHelper.logInfo("ApkGameNetworkDataProxy", "request signal...");
            sendDataToUI(models);
        }
    }

    /**
     * Walks backwards so removing an entry does not shift the entries still to be checked.
     * Example: with cache [x, y] and y's package name, only y is removed and true is returned. A
     * null or empty name returns false.
     */
    public boolean removeByPackageName(String packageName) {
        int count = 0;
        if (!TextUtils.isEmpty(packageName)) {
            for (int i = cachedApks.size() - 1; i >= 0; --i) {
                ApkModel am = cachedApks.get(i);
                if (packageName.equals(am.getPackageName())) {
                    cachedApks.remove(am);
                    ++count;
                }
            }
        }

        return count > 0;
    }

    /**
     * A null or empty result returns without posting, so listeners hear nothing for it.
     */
    public void sendDataToUI(List<AppDataModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }

        LogHelper.logInfo("ApkGameNetworkDataProxy", "sendOnDataToUI");
        synchronized (listeners) {
            // The notifier reads the listener list when it runs on the main thread, not at posting
            // time.
            mainHandler.post(new UiDataNotifier(this, models));
        }
    }

    /**
     * Posts unconditionally, so onLoadError may receive null.
     */
    public void sendErrorToUI(List<ApkModel> models) {
        LogHelper.logInfo("ApkGameNetworkDataProxy", "sendOnErrorToUI");
        synchronized (listeners) {
            mainHandler.post(new UiErrorNotifier(this, models));
        }
    }
}
