/*
 * Keeps the in-memory list of download tasks and mirrors it in a database through DownloadDao, as
 * one process-wide instance. Database writes, loading, preloading and removal run as runnables
 * posted to one private HandlerThread, so they execute one at a time in post order. The tasks
 * themselves run on the shared executor. LoadTasksRunnable fills the list from the database once,
 * and the preload runnables add tasks up to a size cap. Install events from AppInstallHelper
 * notify the module listener about game tasks and drop finished tasks for the installed package.
 */
package com.cx.base.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.cx.base.model.BaseFileModel;
import com.cx.base.module.common.ModuleManager;
import com.cx.tools.log.LogHelper;

import org.xutils.common.task.PriorityExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadManager implements AppInstallListener {

    static final String TAG = DownloadManager.class.getSimpleName();
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile DownloadManager instance;

    /**
     * Shared between callers' threads and the runnables on the handler thread; the load and
     * preload runnables also lock on TAG while they touch it.
     */
    List<DownloadTask<? extends BaseFileModel>> tasks = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set by LoadTasksRunnable so the database load happens only once per instance.
     */
    AtomicBoolean loaded = new AtomicBoolean(false);
    DownloadDao dbHelper;

    Context context;
    private WeakReference<DownloadManagerListener> listenerRef;
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Task starts made from this class pass this executor.
     */
    public final Executor executor = new PriorityExecutor(2, true);

    /**
     * Keeps the application context so the singleton holds no shorter-lived context. The Handler
     * is created last because getLooper needs the thread already started.
     */
    private DownloadManager(Context context) {
        handlerThread = new HandlerThread("DownloadManager");
        this.context = context.getApplicationContext();
        dbHelper = DownloadDao.getInstance(context);
        AppInstallHelper.getInstance(this.context).addAppListener(this);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * The lock is TAG, the same object the load and preload runnables hold. The context argument
     * only matters on the first call.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TAG) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Linear scan that returns the first task whose model packageName equals the argument, or
     * null. Each model's packageName must be non-null.
     */
    public DownloadTask<? extends BaseFileModel> findTaskByPackage(String packageName) {
        for (DownloadTask<? extends BaseFileModel> task : tasks) {
            if (task.getModel().packageName.equals(packageName)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Breaks right after the first match because removeTask removes from the list being iterated;
     * going on would throw ConcurrentModificationException. Passing true also deletes the task's
     * files.
     */
    private void removeFinishedByPackage(String packageName) {
        for (DownloadTask<? extends BaseFileModel> task : tasks) {
            if (task.getModel().packageName.equals(packageName) && task.getState() == 2) {
                removeTask(true, task);
                break;
            }
        }
    }

    /**
     * Derives each task's state from disk: state 2 when the apk exists, otherwise state 1 with
     * progress equal to the '.tmp' file length * 100 / model size. For example, 30 of 120 gives
     * 25, while 130 of 120 gives 108, which is capped to 96.
     */
    final void refreshProgress() {
        File file;
        File apkFile;
        int percent;
        for (DownloadTask<? extends BaseFileModel> task : this.tasks) {
            file = new File(task.getTempPath() + ".tmp");
            apkFile = new File(task.getApkPath());
            if (apkFile.exists()) {
                task.setState(2);
            } else {
                task.setState(1);
                long json = file.length();
                long size = task.getModel().getSize();
                int computed;
                // A zero size would otherwise divide by zero.
                if (size == 0L) {
                    computed = 0;
                } else {
                    computed = (int) (json * 100L / size);
                }

                percent = computed;
                // keep an unfinished download below 100%
                if (percent >= 100) {
                    percent = 96;
                }

                task.setProgress(percent);
            }
        }

    }

    /**
     * Only the first game task for the package is reported.
     */
    private void notifyGameInstalled(String packageName) {
        for (DownloadTask<? extends BaseFileModel> task : tasks) {
            if (task.getModel().packageName.equals(packageName) && task.getModel().isGame) {
                ModuleManager.getListener().onGameInstalled(task.getModel());
                return;
            }
        }

    }

    /**
     * Expiry windows are measured from unixTime, and iterator.remove avoids
     * ConcurrentModificationException. Example: createTime T, overdueTime - unixTime = 3600000 and
     * reqvoerdulTime - unixTime = 7200000. At T + 4000000 the first window has passed, so the row
     * and the apk, temp and '.tmp' files are deleted.
     */
    final void removeOverdueTasks() {
        Iterator<DownloadTask<? extends BaseFileModel>> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            DownloadTask<? extends BaseFileModel> task = iterator.next();
            long currentTime = System.currentTimeMillis();
            long createTime = task.getModel().createTime;
            long overdue = task.getModel().overdueTime - task.getModel().unixTime;
            long reqoverduetime = task.getModel().reqvoerdulTime - task.getModel().unixTime;
            if (createTime > 0 && (overdue > 0 || reqoverduetime > 0) && (currentTime - createTime >= overdue || currentTime - createTime >= reqoverduetime)) {
                dbHelper.deleteTask(task);
                new File(task.getApkPath()).delete();
                new File(task.getTempPath()).delete();
                new File(task.getTempPath() + ".tmp").delete();
                iterator.remove();
            }
        }
    }

    /**
     * Sums the model sizes of tasks that are not force downloads; the preload runnables compare
     * this sum with their cap.
     */
    final long getPendingSize() {
        long size = 0L;
        for (DownloadTask<? extends BaseFileModel> task : tasks) {
            if (!task.isForceDownload()) {
                size = size + task.getModel().getSize();
            }
        }

        return size;
    }

    public WeakReference<DownloadManagerListener> getListener() {
        return this.listenerRef;
    }

    /**
     * Starts a task in state 1 right away, then queues its database update behind earlier posted
     * work.
     */
    public void scheduleUpdate(DownloadTask<? extends BaseFileModel> task) {
        if (task.getState() == 1) {
            task.start(executor);
        }
        handler.post(new UpdateTaskRunnable(this, task));
    }

    /**
     * When asked, the task is started before its database row exists. The returned id goes into
     * the model's _id, and the task is appended to the end of the list.
     */
    public void addTask(DownloadTask<? extends BaseFileModel> task, boolean startNow) {
        if (startNow) {
            task.start(executor);
        }
        long id = dbHelper.insertTask(task);
        task.getModel()._id = id;
        tasks.add(task);

    }

    /**
     * Runs the runnable on the handler thread after everything posted before it.
     */
    public void post(Runnable runnable) {
        this.handler.post(runnable);
    }

    public void preloadTasks(List<? extends BaseFileModel> preModels, String from) {
        this.handler.post(new PreloadRunnable(this, preModels, from));
    }

    /**
     * The pause flag becomes the runnable's wifiOnly.
     */
    public void preloadTasksPaced(List<? extends BaseFileModel> preModels, String from, boolean pause, long isNoWifiPause) {
        this.handler.post(new PacedPreloadRunnable(this, preModels, from, pause));
    }

    /**
     * A null task is ignored, and a task in state 0 is stopped first. Removal from the list is
     * immediate, while the database delete, and with removeAll the file deletes, happen later on
     * the handler thread.
     */
    public void removeTask(boolean removeAll, DownloadTask<? extends BaseFileModel> task) {
        if (task != null) {
            if (task.getState() == 0) {
                task.stop();
            }

            this.tasks.remove(task);
            this.handler.post(new RemoveTaskRunnable(this, task, removeAll));
        }

    }

    public void loadAllTasks() {
        this.handler.post(new LoadTasksRunnable(this));
    }

    /**
     * Matches by equals: an existing equal task is started again. Otherwise the new task gets a
     * database id, is put first in the list and is started. A null task is ignored.
     */
    public void addOrResumeTask(DownloadTask<? extends BaseFileModel> task) {
        if (task != null) {
            Iterator<DownloadTask<? extends BaseFileModel>> iterator = this.tasks.iterator();

            DownloadTask<? extends BaseFileModel> existing;
            do {
                if (!iterator.hasNext()) {
                    long id = this.dbHelper.insertTask(task);
                    task.getModel()._id = id;
                    this.tasks.add(0, task);
                    task.start(this.executor);
                    return;
                }

                existing = iterator.next();
            } while (!task.equals(existing));

            existing.start(this.executor);
        }

    }

    @Override
    public void onInstallRequested(String packageName) {
    }

    @Override
    public void onInstallCompleted(String packageName) {
        LogHelper.logInfo(TAG, "a app installed  packageName---->" + packageName);
        // Notification comes before removal because notifyGameInstalled must still find the task
        // in the list.
        this.notifyGameInstalled(packageName);
        this.removeFinishedByPackage(packageName);
    }

    /**
     * Returns the live synchronized list, not a copy.
     */
    public List<DownloadTask<? extends BaseFileModel>> getTasks() {
        return this.tasks;
    }
}
