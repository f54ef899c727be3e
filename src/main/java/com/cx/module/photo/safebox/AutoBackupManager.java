/*
 * Process-wide singleton that starts and stops automatic backup. start() hands an InitTask to a
 * thread pool; that task loads saved upload and download tasks and registers the battery and
 * network receivers. Those receivers then read and write this object's package-private fields to
 * decide when to upload. release() stops both managers' tasks, unregisters the receivers and shuts
 * the pool down, after which start() can run again.
 */
package com.cx.module.photo.safebox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.cx.module.photo.safebox.download.CloudDownloadManager;
import com.cx.module.photo.safebox.upload.UploadManager;
import com.cx.tools.log.LogHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class AutoBackupManager {
    static final String TAG = AutoBackupManager.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile AutoBackupManager instance;
    private static Object lock = new Object();
    /**
     * Set by InitTask after both receivers are registered and cleared by unregisterReceivers, so
     * neither registration nor unregistration happens twice.
     */
    volatile boolean registered;
    UploadManager store;
    CloudDownloadManager syncHelper;
    Context context;
    Handler mainHandler = null;
    private AtomicBoolean started = new AtomicBoolean(false);
    private ExecutorService executor;
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    /**
     * Percentage written by BatteryReceiver; lastBatteryLevel is the lowest level since the last
     * battery-triggered upload, and both start at 0.
     */
    int batteryLevel;
    int lastBatteryLevel;

    private AutoBackupManager(Context context) {
        // Holds the application context, so the singleton does not keep the first caller's
        // Activity or Service alive.
        this.context = context.getApplicationContext();
        store = UploadManager.getInstance(this.context);
        syncHelper = CloudDownloadManager.getInstance(this.context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static AutoBackupManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AutoBackupManager(context);
                }
            }
        }
        return instance;
    }

    final void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, filter);
        LogHelper.logInfo(TAG, "Register network receiver");
    }

    final void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryReceiver, filter);
        LogHelper.logInfo(TAG, "Register battery receiver");
    }

    /**
     * Lazily built; release() nulls it, so a later start() gets a fresh pool.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
        return executor;
    }

    public void start() {
        LogHelper.logInfo(TAG, "Bank business init:" + started.get());
        // Only the first call after construction or release() schedules InitTask.
        if (!started.get()) {
            started.set(true);
            Callable<Boolean> initTask = new InitTask(this);
            FutureTask<Boolean> task = new FutureTask<>(initTask);
            getExecutor().submit(task);
            LogHelper.logInfo(TAG, "start exec task...");
        }
    }

    public void release() {
        store.stopAllTasks();
        syncHelper.cancelAllTasks();
        unregisterReceivers();
        if (executor != null) {
            executor.shutdown();
            // shutdown() lets submitted work finish; nulling lets getExecutor build a new pool.
            executor = null;
        }
        started.set(false);
        LogHelper.logInfo(TAG, "Business control release");
    }

    public void unregisterReceivers() {
        // Skipped when nothing was registered, since unregistering an unknown receiver throws
        // IllegalArgumentException.
        if(registered) {
            context.unregisterReceiver(networkReceiver);
            context.unregisterReceiver(batteryReceiver);
            registered = false;
        }
        LogHelper.logInfo(TAG, "UnRegister receiver..."+registered);
    }
}
