/*
 * Uploads one ImagesModel item through xUtils as a POST and reports its lifecycle as integer
 * states to up to two UploadTaskListener objects. start posts the prepared params with this task
 * as the xUtils callback. onStarted, onLoading, onSuccess, onError and onCancelled turn library
 * events into updateState calls, which record the state and call notifyCallback. The primary
 * callback gets updates only while its weakly held TaskIdentity still reports this task's URL as
 * its key; the secondary callback gets every update.
 */
package com.cx.module.photo.safebox.upload;

import android.content.Context;

import com.cx.module.data.model.ImagesModel;
import com.cx.tools.log.LogHelper;
import com.tencent.open.utils.Util;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class UploadTask<T extends ImagesModel> implements Callback.Cancelable, Callback.ProgressCallback {

    private static final String TAG = UploadTask.class.getSimpleName();

    protected UploadTaskListener callback;
    protected UploadTaskListener secondaryCallback;
    protected long lastTime;
    protected long uploadedBytes;
    protected int state;
    protected boolean uploading;
    protected int progress;
    protected org.xutils.http.RequestParams params = null;
    protected UploadManager client = null;
    protected ImagesModel model;

    private String url;
    /**
     * Held weakly so the task does not keep the listener alive. Once it is collected, the primary
     * callback stops receiving updates.
     */
    private WeakReference<TaskIdentity> listenerRef;
    private Callback.Cancelable request;
    private boolean cancelled;

    public UploadTask(Context context, ImagesModel model) {
        this.model = model;
        client = UploadManager.getInstance(context);
    }

    private void notifyCallback(UploadTaskListener listener, int state, Object... objects) {
        LogHelper.logInfo(TAG, "sendUploadCallback==>" + state);
        // States 0, 2 and 5 reach onUploadStart. State 1 is progress when objects carries an
        // Integer percentage and a Long speed, otherwise a start. State 4 reaches onUploadSuccess,
        // and states 3 and 6 reach onUploadFailure.
        switch (state) {
            case 0:
            case 2:
            case 5:
                listener.onUploadStart(getListener(), state, model);
                break;
            case 1:
                if (objects==null||objects.length==0) {
                    listener.onUploadStart(getListener(),1, model);
                } else {
                    int progress = (Integer) objects[0];
                    long speed = (Long)objects[1];
                    listener.onUploadProgress(getListener(),progress, speed, model);
                }
                break;
            case 4:
                listener.onUploadSuccess(getListener(),model);
                break;
            case 3:
            case 6:
                // A failure with no extra argument passes the state itself as its code, so
                // updateState(3) yields code 3.
                int code = objects.length == 0 ? state : (Integer) objects[0];
                listener.onUploadFailure(getListener(), code, model);
                break;
        }
    }

    public ImagesModel getModel() {
        return model;
    }

    protected void updateState(int state, Object... objects) {
        this.state = state;

        if (callback!=null) {
            TaskIdentity listenerIdentity = getListener();
            // Matching the key against this task's URL keeps a listener rebound to another upload
            // from receiving this task's events. setUrl must have been called before a primary
            // callback receives updates.
            if (listenerIdentity!=null&&getUrl().equals(listenerIdentity.getKey())) {
                notifyCallback(callback, state, objects);
            }
        }
        if (secondaryCallback!=null) {
            notifyCallback(secondaryCallback, state, objects);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        uploading = true;
        // A zero total is replaced by current*100, which makes the percentage 1. For total 2000
        // and current 500 the percentage is 25.
        long totalSize = total==0?current*100:total;
        int progress = (int) (100 * current / totalSize);
        long interval = System.currentTimeMillis() - lastTime;
        long size = current - uploadedBytes;
        // Divides the bytes sent since the last call by the elapsed milliseconds, truncating, then
        // multiplies by 1000: 500 bytes over 250 ms gives 2000 bytes per second. A zero interval
        // treats the bytes as one second's worth.
        long speed = size / (interval == 0 ? 1000 : interval) * 1000;
        lastTime = System.currentTimeMillis();
        uploadedBytes = current;
        this.progress = progress;
        updateState(1, progress, speed);
    }

    public void setCallback(UploadTaskListener callback) {
        this.callback = callback;
    }

    public void setListener(TaskIdentity listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onSuccess(Object result) {
        String json = (String) result;
        onResult(json);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onError(Throwable error, boolean err) {
        error.printStackTrace();
        // stop cancels the request and reports state 2 first, so listeners see 2 and then state 3,
        // which every branch below reports.
        stop();
        String msg = error.getMessage();
        if (!Util.isEmpty(msg)) {
            if(msg.contains("user")) {
                updateState(3);
            } else if(msg.contains("time out") || msg.contains("Timeout")) {
                updateState(3);
            } else {
                updateState(3);
            }
        } else {
            updateState(3);
        }
        LogHelper.logInfo(TAG, "onFailure   msg--->" + error.toString()+","+getModel().getPath());
    }

    public void start(ExecutorService executorService) {
        if (params ==null) {
            // Without params nothing is posted and state 3 is reported at once. If posting throws,
            // the method returns without reporting any state.
            updateState(3);
            return;
        } else {
            try {
                LogHelper.logInfo(TAG, "Start task url:" + model.getPath());
                params.setAsJsonContent(false);
	            request = org.xutils.x.http().post(params, this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            updateState(0, new Object[0]);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        LogHelper.logInfo(TAG, "onCancelled--->id:" + e);
        uploading = false;
        updateState(2, new Object[0]);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSecondaryCallback(UploadTaskListener secondaryCallback) {
        this.secondaryCallback = secondaryCallback;
    }

    public void onResult(String result) {
        LogHelper.logInfo(TAG, "onSuccess  result--->"+result);

        // An empty body, or one that is not valid JSON, still counts as success. A JSON body whose
        // code is not 200, including a missing code read as 0, reports state 3.
        int state = 4;
        if (!Util.isEmpty(result)) {
            try {
                JSONObject jo = new JSONObject(result);
                int code = jo.optInt("code");

                if(code!=200) {
                    state = 3;
                    updateState(state);
                    return;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        updateState(state, new Object[0]);
    }

    public String getUrl() {
        return url;
    }

    public void stop() {
        LogHelper.logInfo(TAG, "stopTask()==>" + request);
          // cancel runs only if the task is not already cancelled, but state 2 is reported on
          // every call.
          if (!isCancelled()) {
            cancel();
        }
        updateState(2, new Object[0]);
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (request != null) {
        	request.cancel();
        }
    }

    public void clearCallback() {
        this.callback = null;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    protected TaskIdentity getListener() {
        return listenerRef==null?null:listenerRef.get();
    }

	@Override
	public void onWaiting() {
		
	}

	@Override
	public void onStarted() {
        LogHelper.logInfo(TAG, "onStart--->id:" + model._id);
        updateState(1, new Object[0]);
	}

	@Override
	public void onFinished() {
		 // Clearing the flag once xUtils finishes means a later stop calls cancel again.
		 cancelled = false;
	}
}
