/*
 * DownloadManager is a single shared manager that runs file downloads on a thread pool and tracks
 * them by URL. downloadFile checks its arguments, ignores a URL that is already in tasks, and
 * hands a new DownloadTask to submitTask. submitTask stores the task, its future and its progress
 * callback in three maps under the URL key. A TaskCompletionTask waits on each future, asks the
 * MediaScanner to scan a file that downloaded successfully, drops the task, and passes the number
 * of remaining tasks to every live DownloadCountListener. release tears all of this down and
 * clears instance, so the next getInstance call builds a new manager.
 */
package com.cx.module.huanji.download;

import android.content.Context;
import android.net.Uri;

import com.cx.base.util.MediaScanListener;
import com.cx.base.util.MediaScanner;
import com.cx.module.hotspot.ByteProgressListener;
import com.cx.module.hotspot.ThreadPoolManager;
import com.cx.tools.utils.PhoneInfoHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;

/**
 * 下载管理
 */
public class DownloadManager implements MediaScanListener {
    private static DownloadManager instance;
    /**
     * Holds the pending results, keyed by URL. tasks and progressCallbacks use the same key, and
     * cancelTask removes that key from all three maps.
     */
    public Map<String, Future<Boolean>> futures = new TreeMap<>();
    Map<String, ByteProgressListener> progressCallbacks = new HashMap<>();
    public Map<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Listeners are held by WeakReference, so a listener that is never removed can still be
     * garbage collected. notifyListeners skips references that have been cleared.
     */
    public ConcurrentLinkedQueue<WeakReference<DownloadCountListener>> listeners = new ConcurrentLinkedQueue<>();
    private Context context;
    MediaScanner transferHelper;
    private ThreadPoolManager executor = ThreadPoolManager.getInstance();

    private DownloadManager(Context context) {
        this.context = context;
        transferHelper = new MediaScanner(context);
        // The manager registers itself for scan callbacks and connects once, at construction;
        // release is what disconnects.
        transferHelper.setListener(this);
        transferHelper.connect();
    }

    /**
     * The context is used only when the instance is first created. Later calls return the existing
     * manager and ignore their argument until release sets instance back to null.
     */
    public synchronized static DownloadManager getInstance(Context context) {
        if (instance == null)
            instance = new DownloadManager(context);
        return instance;
    }

    /**
     * Returns null and stores nothing when the executor has been cleared by release or when the
     * URL is empty. Otherwise the completion watcher starts before the future is put into futures.
     */
    private Future<Boolean> submitTask(DownloadTask task) {
        if (executor != null) {
            String key =  task.getUrl();
            if(!PhoneInfoHelper.isEmptyText(key)) {
                tasks.put(key, task);
                ByteProgressListener callback = task.getProgressCallback();
                if(callback != null) {
                    progressCallbacks.put(key, callback);
                }
                Future<Boolean> future = executor.getExecutor().submit(task);
                watchCompletion(future, task);
                futures.put(key, future);
                return future;
            }
        }
        return null;
    }

    private void watchCompletion(Future<Boolean> future, DownloadTask task) {
        new TaskCompletionTask(this, future, task).execute();
    }

    /**
     * future.cancel(true) interrupts a running download. The callback is told (0, 5) only when a
     * future exists for the key. The key is removed from tasks and progressCallbacks in every
     * case.
     */
    private boolean cancelTask(String key) {
        boolean cancel = false;
        Future<Boolean> future = futures.get(key);
        if (future != null) {
            cancel = future.cancel(true);
            if (!progressCallbacks.isEmpty()) {
                ByteProgressListener callback = progressCallbacks.get(key);
                if (callback != null) {
                    callback.onBytesProgress(0, 5);
                }
            }
            futures.remove(key);
        }
        tasks.remove(key);
        progressCallbacks.remove(key);

        return cancel;
    }

    public void cancelAll() {
        if (!futures.isEmpty()) {
            // Iterates over a copy of the tasks, because cancelTask removes entries from tasks
            // during the loop.
            List<DownloadTask> downlist = new ArrayList<>();
            downlist.addAll(tasks.values());
            for (DownloadTask downItem : downlist) {
                String url = downItem.getUrl();
                if(!PhoneInfoHelper.isEmptyText(url)) {
                    cancelTask(url);
                }
            }
            // Shuts the pool down only when there was at least one future to cancel.
            executor.shutdownExecutor();
        }
    }

    /**
     * 通知监听器当前剩余的任务数
     */
    public void notifyListeners(int state) {
        if (listeners != null) {
            for (WeakReference<DownloadCountListener> listenerRef : listeners) {
                DownloadCountListener downloadListener = listenerRef.get();
                if (downloadListener != null) {
                    downloadListener.onStateChanged(state);
                }
            }
        }
    }

    /**
     * Rejects duplicates by identity under the class lock, so adding the same object twice
     * registers it only once.
     */
    public void addListener(DownloadCountListener listener) {
        if (listener != null) {
            synchronized (DownloadManager.class) {
                Iterator<WeakReference<DownloadCountListener>> it = listeners.iterator();
                while (it.hasNext()) {
                    if (it.next().get() == listener) {
                        return;
                    }
                }
                listeners.add(new WeakReference<>(listener));
            }
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }

    public void downloadFile(final String url, final String destFile, ByteProgressListener progressCallback) {
        // An empty URL or destination is reported at once as (0, 4), the same state a task posts
        // when its download fails.
        if(PhoneInfoHelper.isEmptyText(url) || PhoneInfoHelper.isEmptyText(destFile)) {
            if (progressCallback != null) {
                progressCallback.onBytesProgress(0, 4);
            }
            return;
        }
        // A URL that is still in tasks is ignored, and the new callback is not registered for it.
        if(!tasks.containsKey(url)) {
            submitTask(new DownloadTask(context, url, destFile, progressCallback));
        }
    }

    /**
     * This should be the last call on the manager, because it sets listeners and executor to null.
     * Later calls that use them on this object would fail, and only a fresh getInstance builds a
     * usable manager.
     */
    public void release() {
        cancelAll();
        transferHelper.disconnect();
        tasks.clear();
        futures.clear();
        progressCallbacks.clear();
        listeners.clear();
        listeners = null;
        executor = null;
        instance = null;
    }

    /**
     * Returns true only for 1, 2 or 3. Of these, DownloadTask posts 2 during progress and 3 on
     * success.
     */
    public boolean isValidState(int state) {
        return (state == 1
                || state == 2
                || state == 3);
    }
}
