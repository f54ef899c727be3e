/*
 * Drives one image upload through a FileUploader and converts the worker's callbacks into state
 * changes. Each state change is posted to the main looper, so the base class's updateState always
 * runs on the UI thread whatever thread the worker calls from. States used are 0 waiting
 * (onPrepare), 1 running with an optional percent, 2 auto-paused (stop), 3 failed, 4 chunk done, 5
 * manually paused (cancel) and 6, an error code passed through unchanged.
 */
package com.cx.module.photo.safebox.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.dao.GroupDao;
import com.cx.module.photo.safebox.bean.FileRecord;
import com.cx.tools.log.LogHelper;

import java.util.concurrent.ExecutorService;

public class CloudUploadTask extends UploadTask<ImagesModel> implements UploadListener {

    private static final String TAG = CloudUploadTask.class.getSimpleName();

    private Handler handler = new Handler(Looper.getMainLooper());

    private Context context;

    private boolean background;

    private FileUploader worker;

    public CloudUploadTask(Context context, ImagesModel m, FileRecord fileRecord) {
        super(context, m);

        this.context = context;
        // The task registers itself as the worker's listener, so every onError, onProgress,
        // onChunkUploaded and onRunning below arrives from the FileUploader.
        this.worker = new FileUploader(this.context, fileRecord);
        this.worker.setListener(this);
    }

    @Override
    public void onError(int errorCode) {
        // error code 6 is kept as the state, any other error becomes the failed state 3
        if (errorCode == 6) {
            // Sets the inherited state field before posting, so the state is already readable here
            // while the UI update is still queued.
            state = errorCode;
        } else {
            state = 3;
        }
        updateState(state, errorCode);
        LogHelper.logInfo(TAG, "onUploadFailure()==>" + errorCode + "," + state);
    }

    @Override
    public void onProgress(int sent, long total) {
        // Works in double to avoid integer truncation before scaling: 51200 of 204800 bytes gives
        // 0.25 * 100 = 25.
        int percent = (int) (sent / (double) total * 100d);
        // Progress is reported as running state 1 with the percent and the constant 10L passed
        // along as extra arguments.
        updateState(1, percent, 10L);
        this.progress = percent;
    }

    @Override
    protected void updateState(final int state, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Qualified super call reaches the base implementation from inside the anonymous
                // Runnable; calling updateState unqualified would re-post endlessly.
                CloudUploadTask.super.updateState(state, args);
            }
        });
    }

    @Override
    public void start(ExecutorService executor) {
        if (this.worker != null) {
            this.worker.start(executor);
            LogHelper.logInfo(TAG, "Start task!");
        } else {
            LogHelper.logInfo(TAG, "Start failed,params null");
        }
    }

    @Override
    public void onChunkUploaded(boolean uploadFinished) {
        updateState(4);
        if (uploadFinished) {
            // The group's upload count is bumped only when the worker reports the whole file
            // finished, not on each chunk.
            GroupDao.getInstance(context).incrementUploadCount(CloudUtils.getUserId(context), getModel().getGroup());
        }
        LogHelper.logInfo(TAG, "onUploadSuccess()==>");
    }

    @Override
    public void onRunning() {
        this.updateState(1);
        LogHelper.logInfo(TAG, "onUploadStart()==>");
    }

    public void notifyChunkUploaded(int priority) {
        if (worker != null) {
            this.worker.setPriority(priority);
        }
    }

    public void setBackground(boolean value) {
        // Mirrors the flag into the model as 1 or 0; UploadEventHandler reads this attribute as 1
        // to decide whether to send the background-finished notice.
        this.model.setOtherAttribute(value ? 1 : 0);
        this.background = value;
    }

    public void pauseUpload(boolean manual) {
        if (manual) {
            // Manual pauses report state 5 and automatic ones state 2, so stop and cancel differ
            // only in this state.
            updateState(5);
        } else {
            this.updateState(2);
        }
        LogHelper.logInfo(TAG, "onUploadPause()==>");
    }

    @Override
    public void stop() {
        // State is posted before the worker is paused, so listeners see the pause even while a
        // chunk may still be finishing.
        pauseUpload(false);
        if (this.worker != null) {
            this.worker.pause();
        }
    }

    @Override
    public void onPrepare() {
        this.updateState(0);
        LogHelper.logInfo(TAG, "onUploadWaiting==>");
    }

    public boolean isBackground() {
        return background;
    }

    public void cancel() {
        pauseUpload(true);
        if (this.worker != null) {
            this.worker.pause();
        }
    }
}
