/*
 * Runs one cloud photo download through xUtils HTTP, saving into the group folder and renaming the
 * result to a .hz file when done. start submits the request; xUtils then calls back onStarted,
 * onLoading, onSuccess, onError or onCancelled, and onFinished. Each callback updates the status
 * code through notifyStatus, which forwards it to the listener, and success, failure and not-found
 * outcomes are also posted as DOWNLOAD_PHOTO events for CloudDownloadManager. The paused and
 * stopRequested flags decide whether a cancel is reported as a user pause or a plain cancel.
 */
package com.cx.module.photo.safebox.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cx.base.model.FileInfo;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.module.common.event.ModuleEvent.Type;
import com.cx.base.util.ModuleEventFactory;
import com.cx.module.data.model.ImagesModel;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import org.xutils.common.Callback;

/**
 * 云端下载任务
 *
 */
public class CloudDownloadTask implements Callback.Cancelable, Callback.ProgressCallback<File> {
    private static final String TAG = "CloudDownloadTask";

    /**
     * 状态：0 等待，1 下载中，2 已取消，3 失败，4 完成，5 文件不存在，6 用户暂停
     */
    private int status;
    /**
     * Percent from 0 to 100, set by onLoading or by the manager on restore.
     */
    private int progress;
    /**
     * True when the next cancel comes from a user pause, making onCancelled report 6 instead of 2.
     */
    private boolean stopRequested;
    private Callback.Cancelable requestHandle;
    private ExecutorService executor;
    private ImagesModel model;
    private boolean ready = true;
    private boolean paused;
    /**
     * Time and byte count of the previous onLoading call, used to compute speed.
     */
    private long lastTime;
    private long lastBytes;
    private String groupDir;

    private String filePath;
    private String tempPath;
    private String key;
    /**
     * Weakly held, so a listener that is garbage collected simply stops getting callbacks.
     */
    private WeakReference<CloudDownloadListener> listenerRef;

    private CloudDownloadListener listener;
    /**
     * Also weak; when it is gone, the weak listener gets no callbacks at all.
     */
    private WeakReference<TaskKeyProvider> keyProviderRef;
    private Context appContext;

    public CloudDownloadTask(Context context, ImagesModel model, String groupDirPath) {
        this.model = model;
        // Only the application context is kept, not the caller's.
        appContext = context.getApplicationContext();
        setDirectory(groupDirPath);
        this.groupDir = groupDirPath;
    }


    /**
     * 通知状态
     */
    private void notifyStatus(int status, Object... args) {
        // Status is stored before any callback, so getStatus reflects it even with no listener.
        // The weak listener is called only while its key provider's current key equals this task's
        // key, so a provider now showing another task is not updated.
        this.status = status;
        if (listenerRef != null && listenerRef.get() != null) {
            TaskKeyProvider provider = getKeyProvider();
            if (provider != null && getKey().equals(provider.getTaskKey())) {
                sendCallback(listenerRef.get(), status, args);
            }
        }
        if (listener != null) {
            sendCallback(listener, status, args);
        }

    }

    /**
     * 回调
     *
     * @param status 状态
     */
    private void sendCallback(CloudDownloadListener targetListener, int status, Object... args) {
        LogHelper.logInfo(TAG, "sendCallback==>" + getTempFilePath() + "," + status);
        switch (status) {
            case 0:
            case 2:
            case 6:
                targetListener.onStatusChanged(getKeyProvider(), status, model);
                break;
            case 1:
                // Progress updates carry (progress, speed) arguments; a bare status 1 from
                // onStarted becomes a status change instead.
                if (args != null && args.length != 0) {
                    targetListener.onProgress(getKeyProvider(), (int) args[0], (long) args[1],model);
                    break;
                }
                targetListener.onStatusChanged(getKeyProvider(), status, model);
                break;
            case 3:
            case 5:
                // Errors expect a code in args[0]: 111 for not found, 99 for timeout, 98
                // otherwise, as set in onError.
                targetListener.onError(getKeyProvider(), (int) args[0], model);
                break;
            case 4:
                targetListener.onStatusChanged(getKeyProvider(), status, model);
                targetListener.isSkipped(model);
                break;
            default:
                break;
        }

    }

    /**
     * 下载完成
     *
     * @param result 下载得到的文件
     */
    private void onDownloaded(File result) {
        // Any existing file at the final path is deleted first so the downloaded file can be
        // renamed onto that path.
        File finalFile = new File(filePath);
        finalFile.delete();
        result.renameTo(finalFile);
        // Status becomes 4 before the event is built, so downStatus carries 4; the model then
        // points at the final .hz path.
        notifyStatus(4);
        model.setEncryptPath(filePath);

        Intent data = new Intent();
        data.putExtra("imagesModel", (Serializable) model);
        data.putExtra("downStatus", status);
        ModuleEvent mev = ModuleEventFactory.createEvent(data, Type.DOWNLOAD_PHOTO);
        org.greenrobot.eventbus.EventBus.getDefault().post(mev);
    }

    /**
     * 设置下载路径
     *
     * @param directory 分组目录
     */
    private void setDirectory(String directory) {
        // Paths are set only for a non-empty directory ending in a separator; otherwise filePath
        // and tempPath stay null. The final file is the model's file name plus .hz, the save path
        // the plain name.
        if (!TextUtils.isEmpty(directory) && directory.endsWith(File.separator)) {
            filePath = directory + File.separator + model.getFileName() + (".hz");
            tempPath = directory + File.separator + model.getFileName();
            LogHelper.logInfo(TAG, "Temp path:" + tempPath);
        }
    }

    private TaskKeyProvider getKeyProvider() {
        return keyProviderRef == null ? null : keyProviderRef.get();
    }

    private void sendFailedEvent() {
        Intent data = new Intent();
        data.putExtra("imagesModel", (Serializable) model);
        data.putExtra("downStatus", status);
        // Code 20 tells CloudDownloadManager the download failed; downStatus is the status already
        // set by onError.
        ModuleEvent mev = ModuleEventFactory.createEventWithCode(data, Type.DOWNLOAD_PHOTO, 20, "");
        org.greenrobot.eventbus.EventBus.getDefault().post(mev);
    }


    private void sendNotFoundEvent() {
        Intent data = new Intent();
        data.putExtra("imagesModel", (Serializable) model);
        data.putExtra("filePath", filePath);
        data.putExtra("tempFilePath", tempPath);
        // Code 21 carries both paths so the manager can delete the database record for a missing
        // remote file.
        ModuleEvent mev = ModuleEventFactory.createEventWithCode(data, Type.DOWNLOAD_PHOTO, 21, "");
        org.greenrobot.eventbus.EventBus.getDefault().post(mev);
    }

    public String getFilePath() {
        return filePath;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Progress is a percentage; with an unknown total of 0 the divisor becomes 100 times
        // current (at least 1), e.g. current 500 gives 500*100/50000 = 1, and current 0 gives 0.
        int progress = (int) (current * 100 / (total == 0 ? Math.max(1, 100 * current) : total));
        long spendTime = System.currentTimeMillis() - lastTime;
        // Speed is bytes per second in integer steps: 150,000 new bytes over 300 ms gives 500 *
        // 1000 = 500,000. A zero interval divides by 1000 instead.
        long speed = (current - lastBytes) / (spendTime == 0 ? 1000 : spendTime) * 1000;
        lastTime = System.currentTimeMillis();
        lastBytes = current;
        this.progress = progress;
        // For items other than apps, the server's total replaces the stored size, which
        // restoreTasks later divides by.
        if (model.getType() != FileInfo.Type.APP) {
            model.setSize(total);
        }
        notifyStatus(1, progress, speed);
        LogHelper.logInfo(TAG, " --> onLoading().... progress--->" + progress + "," + total + "," + total);
    }

    public void setListener(CloudDownloadListener listener) {
        this.listenerRef = new WeakReference<CloudDownloadListener>(listener);
    }

    public void setKeyProvider(TaskKeyProvider keyProvider) {
        this.keyProviderRef = new WeakReference<TaskKeyProvider>(keyProvider);
    }

    @Override
    public void onSuccess(File result) {
        LogHelper.logInfo(TAG, "onSuccess  mode--->" + model + "," + getFilePath() + ",result:" + result);
        onDownloaded(result);
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        String msg = ex.getMessage();
        LogHelper.logInfo(TAG, "--->onFailure:" + msg);
        // Cancels the request if not already cancelled and clears any pause intent before
        // reporting the error.
        setStopRequested(false);
        if (!PhoneInfoHelper.isEmptyText(msg)) {
            // A Not Found message reports 5 with code 111 and posts only the not-found event;
            // timeouts report 3 with 99, other or empty messages 3 with 98, and both then post a
            // failure event.
            if (msg.contains("Not Found")) {
                notifyStatus(5, 111);
                sendNotFoundEvent();
                return;
            } else if (msg.contains("time out") || msg.contains("Timeout")) {
                notifyStatus(3, 99);
            } else {
                notifyStatus(3, 98);
            }
        } else {
            notifyStatus(3, 98);
        }
        sendFailedEvent();
    }

    /**
     * 开始下载
     *
     * @param executor 执行下载的线程池
     */
    public void start(ExecutorService executor) {
        String url = model.getPath();
        // Nothing happens without a URL or an executor.
        if (!TextUtils.isEmpty(url) && executor != null) {
            stopRequested = false;
            this.executor = executor;
            LogHelper.logInfo(TAG, "Start task url:" + model.getPath());
            org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(url);
            // Auto resume continues from an existing partial download; auto rename is off so the
            // file keeps the tempPath name.
            requestParams.setAutoResume(true);
            requestParams.setAutoRename(false);
            requestParams.setSaveFilePath(tempPath);
            requestParams.setExecutor(this.executor);
            requestParams.setCancelFast(true);

            // The handle is kept so cancel can stop this request; status 0 is reported after
            // submission.
            setRequestHandle(org.xutils.x.http().get(requestParams, this));
            notifyStatus(0);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LogHelper.logInfo(TAG, "--->onCancelled");
        // Pauses pass true to setStopRequested, while cancels and errors pass false.
        if (stopRequested) {
            notifyStatus(6);
        } else {
            notifyStatus(2);
        }
    }

    public void setRequestHandle(Callback.Cancelable requestHandle) {
        this.requestHandle = requestHandle;
    }

    public void setStopRequested(boolean stopRequested) {
        // The request is cancelled at most once until onFinished() clears the paused flag. The stop intent
        // is then recorded.
        if (!isCancelled()) {
            cancel();
        }
        this.stopRequested = stopRequested;
    }

    public ImagesModel getModel() {
        return model;
    }

    @Override
    public void onWaiting() {

    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onStarted() {
        LogHelper.logInfo(TAG, "--->onStart");
        notifyStatus(1);
    }

    public void clearListener(CloudDownloadListener listener) {
        listenerRef = null;
    }

    /**
     * 获取临时文件路径
     */
    public String getTempFilePath() {
        // The .tmp path whose size restoreTasks reads to estimate progress.
        return tempPath + ".tmp";
    }

    public String getKey() {
        return key;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public void cancel() {
        // Set first, so isCancelled is true even when no request has been started.
        paused = true;
        if (requestHandle != null) {
            requestHandle.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return paused;
    }

    @Override
    public void onFinished() {
        // Clearing the flag lets the next setStopRequested cancel the following request.
        paused = false;
    }

    /**
     * 重写哈希值，保持唯一
     */
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }

    /**
     * 重写等于方法，保持唯一
     */
    public boolean equals(Object other) {
        // Tasks are equal when their keys match, which lets list remove and contains find a task
        // by its group-and-path key; this task's key must be set, since key.equals is called on
        // it.
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else if (other instanceof CloudDownloadTask) {
            CloudDownloadTask o = (CloudDownloadTask) other;
            return o == null ? false : key.equals(o.getKey());
        } else {
            return false;
        }
    }

    public String toString() {
        return super.toString() + "model---->" + model;
    }
}
