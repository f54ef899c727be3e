/*
 * Decides whether a directory scan should run and, if so, starts a ScanTask for it. Callers use
 * the process-wide instance's scan method. It checks the request and asks needScan whether a
 * running or recent scan makes a new one unnecessary. It then loads every DataLoader, starts the
 * task and keeps it in tasks keyed by the ScanRequest. Repeat scans of the same request are
 * throttled by a timestamp that ScanFileHandler stores in preferences when a scan finishes.
 */
package com.cx.module.data.scan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cx.module.data.center.DataLoader;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * scan file manager.
 *
 */
public final class FileScanManager implements ScanListener {
    private static final String TAG = FileScanManager.class.getSimpleName();

    static private Object lock = new Object();

    private static volatile FileScanManager instance = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ConcurrentHashMap<ScanRequest, ScanTask> tasks = new ConcurrentHashMap<ScanRequest, ScanTask>();
    private ScanState scanState = ScanState.INIT;
    private final Set<WeakReference<Object>> listeners = Collections.synchronizedSet(new HashSet<WeakReference<Object>>());
    private final Context context;

    private FileScanManager(Context context) {
        this.context = context;
        scanState = ScanState.INIT;
    }

    /**
     * Double-checked locking on lock with the volatile field; only the context passed on the first
     * call is kept, and ctx arguments on later calls are ignored.
     */
    public static FileScanManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FileScanManager(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * A force request cancels and drops any existing task and always scans. Otherwise an existing
     * task decides through needsRescan. With no task, the scan runs only if more than 600000 ms
     * (ten minutes) have passed since the stored finish time; a request never scanned reads 0 and
     * so scans.
     */
    private boolean needScan(ScanRequest scanRequest, boolean force) {
        if(tasks.containsKey(scanRequest)) {
            ScanTask task = tasks.get(scanRequest);
            if (force) {
                task.cancel(this.context);
                tasks.remove(scanRequest);
                return true;
            } else {
                return task.needsRescan(this.context);
            }
        } else if (force){
            return true;
        } else {
            return (System.currentTimeMillis() -
                    PhoneInfoHelper.getLongPref(this.context, scanRequest.toString(), 0L)) > 600000L;
        }
    }

    /**
     * 启动文件扫描
     * @param scanRequest 扫描请求
     * @param dataLoaders 文件处理集合
     * @param listener 监听器
     * @param force 是否强制扫描
     * @return 是否启动扫描任务
     */
    public synchronized boolean scan(ScanRequest scanRequest, Set<DataLoader<?>> dataLoaders, ScanListener listener, boolean force) {
        boolean result = false;
        if (!scanRequest.isValid()) {
            // do nothing
        } else if (!needScan(scanRequest, force)) {
            LogHelper.logInfo(TAG, "No need Scan, the ScanRequest:" + scanRequest);
        } else {
            // Each loader's load runs on the calling thread, before any worker is started.
            for (DataLoader<?> dataLoader : dataLoaders) {
                dataLoader.load();
            }
            this.scanState = ScanState.SCANNING;
            LogHelper.logInfo(TAG, "Scanning... ScanRequest:" + scanRequest);
            ScanTask task = new ScanTask(this.context, scanRequest, dataLoaders);
            task.addListener(this);
            task.addListener(listener);
            tasks.put(scanRequest, task);
            task.start();
            result = true;
        }
        return result;
    }

    public boolean scan(ScanRequest scanRequest, Set<DataLoader<?>> dataLoaders, boolean force) {
        return scan(scanRequest, dataLoaders, null, force);
    }

    public enum ScanState {
        INIT,
        SCANNING,
        FINISH
    }
}
