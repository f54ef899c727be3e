package com.cx.base.download;

import com.cx.base.CXApplication;
import com.cx.base.model.BaseFileModel;
import com.cx.base.model.FileInfo;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.HuanjiStorage;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * One download of DownloadManager: the model's downloadUrl goes to getTempPath() + ".tmp" (resumed
 * after a stop) and is renamed to getApkPath() when complete; an apk is then handed to
 * AppInstallHelper. States: 0 running, 1 stopped or failed (can be resumed), 2 file complete,
 * 3 waiting for a free thread (or for a stopped request to let go of the file). The listener is
 * told of each change, keyed by the owner.
 */
public class DownloadTask<T extends BaseFileModel> {
	static final String TAG = DownloadTask.class.getSimpleName();

	private final T model;
	/** A folder (ending with a separator) or the target file itself. */
	private final String savePath;
	/** The screen that asked for the download (stored as fromUI). */
	private final String name;
	private boolean forceDownload;
	private volatile int state = 1;
	private volatile int progress;
	private long startTime;
	private Callback.Cancelable request;
	private RequestCallback requestCallback;
	/** A stopped request: its xUtils worker holds the lock on the file until its onFinished. */
	private RequestCallback stoppedCallback;
	private Executor resumeExecutor;
	private WeakReference<KeyedDownloadListener> listenerRef;
	private PackageKeyed owner;

	public DownloadTask(T model, String savePath) {
		this(model, savePath, true, model.from);
	}

	public DownloadTask(T model, String savePath, String name) {
		this(model, savePath, true, name);
	}

	/** A pre-download into the app's download folder, asked for by source. */
	public DownloadTask(T model, String source, boolean forceDownload) {
		this(model, HuanjiStorage.getDownloadDir(CXApplication.appContext).getPath() + File.separator, forceDownload, source);
	}

	public DownloadTask(T model, String filePath, boolean forceDownload, String ui) {
		this.model = model;
		this.savePath = filePath;
		this.forceDownload = forceDownload;
		this.name = ui;
		if (new File(getApkPath()).exists()) {
			state = 2;
			progress = 100;
		}
	}

	public T getModel() {
		return model;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getSavePath() {
		return savePath;
	}

	public String getName() {
		return name;
	}

	public boolean isForceDownload() {
		return forceDownload;
	}

	public void setForceDownload(boolean forceDownload) {
		this.forceDownload = forceDownload;
	}

	public void setListener(KeyedDownloadListener listener) {
		this.listenerRef = listener == null ? null : new WeakReference<KeyedDownloadListener>(listener);
	}

	public void setOwner(PackageKeyed owner) {
		this.owner = owner;
	}

	public PackageKeyed getOwner() {
		return owner;
	}

	/** The complete file: savePath itself, or savePath + the model's file name (pkg.apk). */
	public String getApkPath() {
		if (savePath == null || !(savePath.endsWith(File.separator) || new File(savePath).isDirectory())) {
			return savePath;
		}
		String fileName = model.FileName;
		if (fileName == null || fileName.length() == 0) {
			fileName = model.packageName + ".apk";
		}
		return savePath.endsWith(File.separator) ? savePath + fileName : savePath + File.separator + fileName;
	}

	/** The partial file is this path + ".tmp". */
	public String getTempPath() {
		return getApkPath();
	}

	/**
	 * Starts or resumes the download on the executor (xUtils' default pool when null). Does nothing
	 * while it runs or when the file is complete.
	 */
	public synchronized void start(Executor executor) {
		if (state == 0 || state == 3) {
			return;
		}
		if (new File(getApkPath()).exists()) {
			changeState(2);
			return;
		}
		if (stoppedCallback != null) {
			// Started by the stopped request's onFinished, once xUtils has let go of the file.
			resumeExecutor = executor;
			changeState(3);
			return;
		}
		File dir = new File(getApkPath()).getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		RequestParams params = new RequestParams(model.downloadUrl);
		params.setAutoResume(true);
		params.setAutoRename(false);
		// xUtils writes to this path + ".tmp" and renames it when complete.
		params.setSaveFilePath(getTempPath());
		if (executor != null) {
			params.setExecutor(executor);
		}
		startTime = System.currentTimeMillis();
		changeState(3);
		requestCallback = new RequestCallback();
		request = x.http().get(params, requestCallback);
	}

	public synchronized void stop() {
		if (request != null) {
			request.cancel();
			request = null;
			stoppedCallback = requestCallback;
		}
		requestCallback = null;
		if (state == 0 || state == 3) {
			changeState(1);
		}
	}

	private void changeState(int newState) {
		state = newState;
		KeyedDownloadListener listener = getListener();
		if (listener != null) {
			listener.onStateChanged(owner, newState, model);
			listener.onTaskUpdated(owner, newState, model, this);
		}
	}

	private synchronized void finished() {
		request = null;
		requestCallback = null;
	}

	private KeyedDownloadListener getListener() {
		return listenerRef == null ? null : listenerRef.get();
	}

	/**
	 * Callbacks of one request (main thread). Those of a request that stop() or a new start()
	 * replaced are ignored.
	 */
	private class RequestCallback implements Callback.ProgressCallback<File> {
		private boolean current() {
			synchronized (DownloadTask.this) {
				return requestCallback == this;
			}
		}

		@Override
		public void onWaiting() {
		}

		@Override
		public void onStarted() {
			if (current()) {
				changeState(0);
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
			if (!isDownloading || total <= 0 || !current()) {
				return;
			}
			if (model.getSize() <= 0) {
				model.setSize(total);
			}
			int percent = (int) (current * 100 / total);
			// The file is not complete before xUtils renames it and onSuccess runs.
			progress = Math.min(percent, 99);
			KeyedDownloadListener listener = getListener();
			if (listener != null) {
				listener.onProgress(owner, progress, System.currentTimeMillis() - startTime, model);
			}
		}

		@Override
		public void onSuccess(File result) {
			if (!current()) {
				return;
			}
			File target = new File(getApkPath());
			if (!result.getAbsolutePath().equals(target.getAbsolutePath())) {
				target.delete();
				if (!result.renameTo(target)) {
					LogHelper.logError(TAG, "rename failed: " + result + " -> " + target);
					progress = 0;
					changeState(1);
					return;
				}
			}
			finished();
			progress = 100;
			changeState(2);
			KeyedDownloadListener listener = getListener();
			if (listener != null) {
				listener.onProgress(owner, progress, System.currentTimeMillis() - startTime, model);
			}
			boolean handled = listener != null && listener.isDownloadable(model);
			if (!handled && model.getType() == FileInfo.Type.APP && target.getName().endsWith(".apk")) {
				AppInstallHelper.getInstance(CXApplication.appContext).installFile(DownloadTask.this, model);
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			LogHelper.logThrowable(TAG, "download failed: " + model.downloadUrl, ex);
			if (current()) {
				finished();
				changeState(1);
			}
		}

		/** Only stop() cancels, and it has set the state already. */
		@Override
		public void onCancelled(Callback.CancelledException cex) {
		}

		@Override
		public void onFinished() {
			synchronized (DownloadTask.this) {
				if (stoppedCallback == this) {
					stoppedCallback = null;
					if (state == 3 && request == null) {
						state = 1;
						start(resumeExecutor);
					}
				}
			}
		}
	}

	/** Tasks of the same model (package) are equal. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		return o instanceof DownloadTask && model.equals(((DownloadTask<?>) o).model);
	}

	@Override
	public int hashCode() {
		return model.hashCode();
	}
}
