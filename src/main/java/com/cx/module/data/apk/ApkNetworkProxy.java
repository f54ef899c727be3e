/*
 * Singleton that asks the server to classify the device's uninstalled and installed packages and
 * relays the answer to UI listeners. requestRecommend merges both lists and hands them to
 * ApkNetworkUtil. The reply returns through onPair, which caches it, sets requestState to END,
 * wakes threads waiting on this object and posts delivery to the main looper. UI listeners are
 * held weakly in uiListeners, which ApkDataDispatchTask reads when it runs.
 */
package com.cx.module.data.apk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cx.module.data.model.ApkModel;
import com.cx.tools.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApkNetworkProxy implements ApkPairListener {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ApkNetworkProxy instance = null;
    private final Context appContext;
    private final ApkNetworkUtil networkUtil;
    private ApkNetworkUtil.RequestState requestState;
    final List<WeakReference<ApkDataListener>> uiListeners;
    private final Handler mainHandler;
    private final List<ApkModel> cachedModels;

    private ApkNetworkProxy(Context context) {
        this.requestState = ApkNetworkUtil.RequestState.INIT;
        this.uiListeners = Collections.synchronizedList(new ArrayList());
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.cachedModels = Collections.synchronizedList(new ArrayList());
        // Keeps the application context so the singleton does not hold on to an activity.
        this.appContext = context.getApplicationContext();
        this.networkUtil = new ApkNetworkUtil(context);
        this.networkUtil.addPairListener(this);
    }

    /**
     * Only the first caller's context is used; later arguments are ignored once the instance
     * exists.
     */
    public static ApkNetworkProxy getInstance(Context context) {
        if(instance == null) {
            synchronized(ApkNetworkProxy.class) {
                if(instance == null) {
                    instance = new ApkNetworkProxy(context);
                }
            }
        }

        return instance;
    }

    public synchronized void requestRecommend() {
        List<ApkModel> gameList = ApkUninstallManager.getInstance(this.appContext).getUninstalled();
        // An empty uninstalled list aborts the request and leaves requestState unchanged.
        if(gameList != null && !gameList.isEmpty()) {
            List<ApkModel> installedApps = ApkInstalledManager.getInstance(this.appContext).getInstallList();
            // Uninstalled entries come first, then installed ones, all sent in a single request.
            ArrayList<ApkModel> allApks = new ArrayList();
            allApks.addAll(gameList);
            allApks.addAll(installedApps);
            LogHelper.logInfo("ApkTidyRecommendNetworkProxy", "requestGame:" + allApks.size());
            this.requestState = ApkNetworkUtil.RequestState.ING;
            this.networkUtil.requestApkDiscrimination(allApks);
        } else {
            LogHelper.logError("ApkTidyRecommendNetworkProxy", "requestRecommend invalid. return.");
        }

    }

    public void sendDataToUi(List<ApkModel> models) {
        if(models != null && !models.isEmpty()) {
            LogHelper.logInfo("ApkTidyRecommendNetworkProxy", "sendOnDataToUI");
            // Posting to the main-thread handler makes listeners run on the UI thread, after this
            // call has returned.
            synchronized(this.uiListeners) {
                this.mainHandler.post(new ApkDataDispatchTask(this, models));
            }
        }

    }

    @Override
    public void onPair(List<ApkModel> models, List<ApkModel> original) {
        if(models != null && !models.isEmpty()) {
            LogHelper.logInfo("ApkTidyRecommendNetworkProxy", "models:" + models.size());
            // Only a non-empty result replaces the cache; a null or empty reply keeps the previous
            // models.
            synchronized(this.cachedModels) {
                this.cachedModels.clear();
                this.cachedModels.addAll(models);
            }
        }

        // State is set and waiters are woken even for an empty reply, in which case sendDataToUi
        // posts nothing.
        synchronized(this) {
            this.requestState = ApkNetworkUtil.RequestState.END;
            this.notifyAll();
            LogHelper.logInfo("ApkTidyRecommendNetworkProxy", "request signal...");
            this.sendDataToUi(models);
        }
    }

}
