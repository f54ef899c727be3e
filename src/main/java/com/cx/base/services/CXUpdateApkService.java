/*
 * Downloads an APK from the URL in the start intent with the xUtils HTTP client into the temp
 * path, shows progress in a custom notification, and on success replaces it with a done
 * notification and launches the package installer. Missing network or a download error shows a
 * fail notification instead. All three states share notification ID 1011, and a non-null
 * downloader blocks a second request until onFinished clears it.
 */
package com.cx.base.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.cx.base.CXService;
import com.cx.base.R;
import com.cx.tools.utils.NetworkUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 通用客户端APK升级服务
 *
 */
public class CXUpdateApkService extends CXService {
	
	String tempPath;
	String downloadPath;
	File apkFile;
	SharedPreferences prefs;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		prefs = this.getSharedPreferences("updateCache", Context.MODE_APPEND);
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			String url = intent.getStringExtra("UPDATE_URL");
			tempPath = intent.getStringExtra("DOWN_TEMP_PATH");
			downloadPath = intent.getStringExtra("DOWNPATH");
			if (!NetworkUtils.isActiveNetworkAvailable(this)) {
				this.showFailNotification();
			} else if (downloader == null) {
				RequestParams p = new RequestParams(url);
				// Resumes a partial file at tempPath, keeps that exact file name and lets
				// cancellation stop the transfer quickly.
				p.setAutoResume(true);
				p.setAutoRename(false);
				p.setSaveFilePath(tempPath);
				p.setCancelFast(true);
				downloader = x.http().get(p, new ApkDownloadCallback());
			}
		}
	}

	private Callback.Cancelable downloader;
	final void showFailNotification() {
		if(notificationManager == null) {
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		}
		// Removes any progress notification and drops the cached one, so a later updateProgress
		// call builds a fresh notification.
		notificationManager.cancel(notificationId);
		if (this.notification != null) {
			this.notification = null;
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setTicker(this.getString(R.string.downloadfail));
		builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
		builder.setOnlyAlertOnce(true);
		builder.setAutoCancel(true);

		RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.base_download_act);
		// The fail notification shows an indeterminate bar, since no progress value applies.
		remoteView.setProgressBar(R.id.down_pb, 100, 0, true);
		builder.setContent(remoteView);
		builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), 0));
		notification = builder.build();
		notificationManager.notify(notificationId, this.notification);
	}

	/**
	 * The first call only builds and caches the notification without posting it; each later call
	 * updates the bar and percentage text and posts it under the shared ID.
	 */
	private void updateProgress(int progress) {
		if(notificationManager == null) {
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		}

		if (this.notification == null) {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setTicker(this.getString(R.string.str_downloading));
			builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
			RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.base_download_act);
			remoteView.setProgressBar(R.id.down_pb, 100, 0, false);
			remoteView.setTextViewText(R.id.down_tx, "0%");
			remoteView.setTextViewText(R.id.title, this.getString(R.string.str_downloading));
			builder.setContent(remoteView);
			builder.setOnlyAlertOnce(true);
			builder.setAutoCancel(true);
			builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), 0));
			this.notification = builder.build();
		} else {
			// Mutates the built notification's views in place; setOnlyAlertOnce keeps these
			// repeated posts silent.
			this.notification.contentView.setProgressBar(R.id.down_pb, 100, progress, false);
			this.notification.contentView.setTextViewText(R.id.down_tx, progress + "%");
			this.notificationManager.notify(notificationId, this.notification);
		}
	}

	/**
	 * Posts a notification whose tap opens the installer for the file, then calls openApk to start
	 * the installer at once.
	 */
	private void showDoneNotification(File apk) {
		if(this.notificationManager == null) {
			this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		}
		notificationManager.cancel(notificationId);
		if (this.notification != null) {
			this.notification = null;
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setTicker(this.getString(R.string.downloadDone));
		builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
		builder.setOnlyAlertOnce(true);
		builder.setAutoCancel(true);
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, 0));
		this.notification = builder.build();
		notificationManager.notify(notificationId, this.notification);
		this.openApk(apk);
	}

	private void openApk(File file) {
		if (notification != null) {
			notification = null;
		}
		// Any exception from startActivity, such as no activity handling the APK type, is
		// discarded.
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	private NotificationManager notificationManager;
	private Notification notification;
	private int notificationId = 1011;

	class ApkDownloadCallback implements Callback.ProgressCallback<File> {
		/**
		 * Starts at -1 so the first report, even 0%, passes the check; each download gets a new
		 * callback, so this resets per download.
		 */
		int lastProgress = -1;
		@Override
		public void onCancelled(Callback.CancelledException cex) {
		}
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			showFailNotification();
		}

		@Override
		public void onFinished() {
			// Runs after success, error or cancellation, allowing a later start to begin a new
			// download.
			downloader = null;
		}

		@Override
		public void onSuccess(File f) {
			showDoneNotification(f);
			apkFile = f;
		}
		@Override
		public void onWaiting() {
		}
		@Override
		public void onStarted() {
		}
		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
			// A total of 0 is replaced by 1 to avoid division by zero; 2500000 of 10000000 bytes
			// gives 250000000 / 10000000 = 25.
			int progress = (int) (current * 100 / (total == 0 ? 1 : total));
			// Only increases update the notification, limiting posts to about 101 per download.
			if (lastProgress < progress) {
				updateProgress(progress);
				lastProgress = progress;
			}
		}
	}

}
