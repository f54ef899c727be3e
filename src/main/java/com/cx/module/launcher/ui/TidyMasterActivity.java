/*
 * Downloads, installs and opens an APK described by data loaded for a shortcut type passed in the
 * launching intent. onCreate checks storage first and, only when space is sufficient, builds the
 * views and calls initManagers. initManagers maps the shortcut type to a cache request code and
 * registers this activity with the cache, download and install helpers. onDataLoaded stores the
 * result in downloadInfo and runs checkIfInstalled. checkIfInstalled leads to checkDownloadState
 * and handleTaskState, which start, resume or install the task. Download and install callbacks
 * drive updateUiForState, and onInstallCompleted opens the app.
 */
package com.cx.module.launcher.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.base.CXApplication;
import com.cx.base.download.AppInstallHelper;
import com.cx.base.download.AppInstallListener;
import com.cx.base.download.DownloadManager;
import com.cx.base.download.DownloadTask;
import com.cx.base.download.KeyedDownloadListener;
import com.cx.base.download.PackageKeyed;
import com.cx.base.model.BaseFileModel;
import com.cx.base.ui.ShortCutBaseActivity;
import com.cx.base.widgets.BottomDialogStyler;
import com.cx.base.widgets.DialogManager;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.apk.ApkInstalledManager;
import com.cx.module.data.model.ApkModel;
import com.cx.module.launcher.IdRes;
import com.cx.module.launcher.LauncherCacheManager;
import com.cx.module.launcher.LauncherListener;
import com.cx.module.launcher.LayoutRes;
import com.cx.module.launcher.StringIds;
import com.cx.module.launcher.model.LaunDlApkInfo;
import com.cx.module.launcher.parse.StorageDirs;
import com.cx.module.launcher.ui.widget.BreathDownLoaderView;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.JumpingBeansController;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

public class TidyMasterActivity extends ShortCutBaseActivity implements AppInstallListener, KeyedDownloadListener, LauncherListener {
	final private String TAG = TidyMasterActivity.class.getSimpleName();
	/**
	 * Assigned this in onCreate before checkStorageSpace, which needs it; it is null until then.
	 */
	private Context context;

	private TextView retryButton;
	private TextView updateTipText;
	private TextView tipText;
	private BreathDownLoaderView downloadView;

	private LauncherCacheManager cacheManager;
	/**
	 * Assigned only in onDataLoaded; null means no data has arrived, which checkDownloadState
	 * treats as an error.
	 */
	LaunDlApkInfo downloadInfo;
	private List<ApkModel> installedApks;
	DownloadManager downloadManager;
	private AppInstallHelper appInstaller;
	private Dialog dialog;
	private JumpingBeansController animator;

	/**
	 * Set true when the package is found installed, install is requested for it, or install
	 * completes. openTidyMaster resets it to false when opening fails.
	 */
	boolean installed = false;
	private byte shortcutType = 0;
	/**
	 * Set by checkStorageSpace and never cleared; while true, onCreate skips views and managers.
	 */
	private boolean spaceLow = false;
	StyledDialog spaceLowDialog;
	String downloadDir;

	/**
	 * On mobile data, asks for confirmation in a non-cancelable dialog whose confirm listener
	 * receives the task. Otherwise, a null task is built from downloadInfo and added through
	 * addOrResumeTask. An existing task gets this activity as listener and owner and is started
	 * directly.
	 */
	private void startDownloadTask(DownloadTask<? extends BaseFileModel> task) {
		if (NetworkUtils.isMobileConnected(context)) {
			// Configures DialogManager with a BottomDialogStyler before the dialog is built.
			DialogManager.init(new BottomDialogStyler());
			dialog = DialogManager.showCancelableTipsDialog(context, context.getString(StringIds.dialog_title_tips),
					context.getString(StringIds.launcher_module_not_wifi_status_tip), context.getString(StringIds.laun_phone_tidy_confirm),
					new TidyMasterDownloadListener(this, task), context.getString(StringIds.cancel), new TidyMasterCloseListener(this), false);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			if (dialog != null) {
				dialog.show();
			}
		} else {
			// A null task comes from handleTaskState when no task exists for the package; nothing
			// starts if downloadInfo or its file model is missing.
			if (task == null) {
				if (downloadInfo != null && downloadInfo.baseFileModel != null) {
					task = new DownloadTask<BaseFileModel>(downloadInfo.baseFileModel, downloadDir);
					task.setListener(this);
					task.setOwner(downloadListener);
					downloadManager.addOrResumeTask(task);
				}
			} else {
				task.setListener(this);
				task.setOwner(downloadListener);
				// The cast fixes which start overload receives the null.
				task.start((Executor) null);
			}
		}
	}

	/**
	 * Acts only when the package name is non-empty and iconinfo is present. A match in the
	 * installed list sets installed and returns without checking the download state; otherwise
	 * checkDownloadState runs.
	 */
	private void checkIfInstalled(LaunDlApkInfo info) {
		if (info != null && info.baseFileModel != null && info.iconinfo != null && !PhoneInfoHelper.isEmptyText(info.baseFileModel.packageName)) {
			if (installedApks != null && !installedApks.isEmpty()) {
				for (ApkModel apk : installedApks) {
					if (info.baseFileModel.packageName.equals(apk.packageName)) {
						installed = true;
						return;
					}
				}
			}
			checkDownloadState();
		}
	}

	/**
	 * down starts the breathing animation and shows only the update tip. pause stops the animation
	 * and hides all three texts. error shows the retry button and tip. finish forces progress to
	 * 100, switches the update text to the open label and stops the jumping animation.
	 */
	private void updateUiForState(STATE state, int progress) {
		if (state == STATE.down) {
			downloadView.startBreath();
			downloadView.setProgress(progress);
			retryButton.setVisibility(View.INVISIBLE);
			tipText.setVisibility(View.INVISIBLE);
			updateTipText.setVisibility(View.VISIBLE);
		} else if (state == STATE.pause) {
			downloadView.stopBreath();

			retryButton.setVisibility(View.INVISIBLE);
			tipText.setVisibility(View.INVISIBLE);
			downloadView.setProgress(progress);
			updateTipText.setVisibility(View.INVISIBLE);
		} else if (state == STATE.error) {
			downloadView.stopBreath();

			downloadView.setProgress(progress);
			retryButton.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.VISIBLE);
			updateTipText.setVisibility(View.INVISIBLE);
		} else if (state == STATE.finish) {
			downloadView.setProgress(100);
			downloadView.stopBreath();

			retryButton.setVisibility(View.INVISIBLE);
			tipText.setVisibility(View.INVISIBLE);
			updateTipText.setText(StringIds.laun_phone_tidy_open_);
			if (animator != null) {
				animator.stop();
			}
		}
	}

	View.OnClickListener retryClickListener = new TidyMasterToggleListener(this);

	private void initViews() {
		downloadView = (BreathDownLoaderView) findViewById(IdRes.ib_download);
		retryButton = (TextView) findViewById(IdRes.bt_retry);
		tipText = (TextView) findViewById(IdRes.tip);
		retryButton.setOnClickListener(retryClickListener);
		updateTipText = (TextView) findViewById(IdRes.i_tip_update);
		updateTipText.setText(StringIds.laun_phone_tidy_update);
		// Jumping-text animation on the update tip; it is stopped when the finish state is shown
		// and in onDestroy.
		animator = JumpingBeansController.create(updateTipText).prepare().build();
		updateUiForState(TidyMasterActivity.STATE.down, 0);
	}

	private void initManagers() {
		if (cacheManager == null) {
			cacheManager = LauncherCacheManager.getInstance(context);
		}

		// Byte extra keyed "ShortcutUtil". Types 16 to 20 map to request codes 31, 136, 135, 138
		// and 140, and any other value requests nothing. checkDownloadState repeats this table,
		// and onStatusChanged and onDataLoaded accept exactly these five codes, so all four places
		// must change together.
		shortcutType = getIntent().getByteExtra("ShortcutUtil", (byte) 0);

		switch (shortcutType) {
		case 16:
			cacheManager.requestData(31);
			break;
		case 17:
			cacheManager.requestData(136);
			break;
		case 18:
			cacheManager.requestData(135);
			break;
		case 19:
			cacheManager.requestData(138);
			break;
		case 20:
			cacheManager.requestData(140);
			break;
		default:
			break;
		}

		cacheManager.addListener(this);

		if (downloadManager == null) {
			downloadManager = DownloadManager.getInstance(context);
		}

		if (downloadDir == null) {
			// The trailing separator lets task file names be appended directly.
			downloadDir = StorageDirs.getDownloadDir(context) + File.separator;
		}

		if (appInstaller == null) {
			appInstaller = AppInstallHelper.getInstance(context);
		}
		appInstaller.addAppListener(this);

		if (installedApks == null || installedApks.isEmpty()) {
			// The installed list is fetched once and reused by checkIfInstalled.
			installedApks = ApkInstalledManager.getInstance(context).getInstallList();
		}
	}

	/**
	 * Owner attached to each task this screen drives; onDestroy detaches it again.
	 */
	PackageKeyed downloadListener = new TidyMasterPackageNameProvider(this);

	/**
	 * With no data, shows a toast and the error state and re-issues the same request for the
	 * shortcut type, so a later onDataLoaded can retry. An empty package name returns silently.
	 */
	final void checkDownloadState() {
		if (downloadInfo == null) {
			Toast.makeText(context, context.getString(StringIds.laun_phone_tidy_data_error), Toast.LENGTH_SHORT).show();
			updateUiForState(STATE.error, 0);
			if (cacheManager == null) {
				cacheManager = LauncherCacheManager.getInstance(context);
			}

			switch (shortcutType) {
			case 16:
				cacheManager.requestData(31);
				break;
			case 17:
				cacheManager.requestData(136);
				break;
			case 18:
				cacheManager.requestData(135);
				break;
			case 19:
				cacheManager.requestData(138);
				break;
			case 20:
				cacheManager.requestData(140);
				break;
			default:
				break;
			}
			return;
		}

		if (downloadInfo.baseFileModel == null || PhoneInfoHelper.isEmptyText(downloadInfo.baseFileModel.packageName)) {
			return;
		}

		handleTaskState();
	}

	/**
	 * Looks up the task by package. With no task, startDownloadTask builds one. A task not yet
	 * forced is marked forced, rebound and passed to scheduleUpdate. A forced task is handled by
	 * its numeric state.
	 */
	private void handleTaskState() {
		DownloadTask<? extends BaseFileModel> task = downloadManager.findTaskByPackage(downloadInfo.baseFileModel.packageName);
		if (task == null) {
			startDownloadTask(task);
		} else {
			task.setListener(this);
			if (!task.isForceDownload()) {
				task.setForceDownload(true);
				task.setListener(this);
				task.setOwner(downloadListener);
				downloadManager.scheduleUpdate(task);
			} else {
				switch (task.getState()) {
				case 0:
					// In state 0 on mobile data, the task is stopped, the user is asked to confirm and
					// the screen shows paused.
					if (NetworkUtils.isMobileConnected(context)) {
						task.stop();
						startDownloadTask(task);
						updateUiForState(STATE.pause, task.getProgress());
					} else {
						updateUiForState(STATE.down, task.getProgress());
					}
					// Restores this screen's owner on a state-0 task that has none.
					if (task.getOwner() == null) {
						task.setOwner(downloadListener);
					}
					break;
				case 1:
					startDownloadTask(task);
					updateUiForState(STATE.pause, task.getProgress());
					break;
				case 2:
					// A valid APK shows finish, starts the install and closes the screen. An
					// invalid one has its progress reset to 0 and is stopped and restarted.
					if (AppUtils.isApkValid(task.getApkPath(), context)) {
						updateUiForState(STATE.finish, task.getProgress());
						appInstaller.installApp(task.getApkPath(), false, downloadInfo.baseFileModel.packageName);
						finish();
					} else {
						task.setProgress(0);
						task.stop();
						startDownloadTask(task);
					}
					break;
				case 3:
					startDownloadTask(task);
					updateUiForState(STATE.down, task.getProgress());
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * On success, opens the package and finishes. An empty package name, a thrown exception or
	 * missing data all end in the same toast, error state and installed reset.
	 */
	final void openTidyMaster() {
		if (downloadInfo != null && downloadInfo.baseFileModel != null) {
			try {
				if (!PhoneInfoHelper.isEmptyText(downloadInfo.baseFileModel.packageName)) {
					appInstaller.openApp(downloadInfo.baseFileModel.packageName);
					finish();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogHelper.logInfo(TAG, TAG + "=openTidyMaster=" + e);
			}
			Toast.makeText(context, context.getString(StringIds.laun_phone_tidy_open_error), Toast.LENGTH_SHORT).show();
			updateUiForState(STATE.error, 0);
			installed = false;
		} else {
			Toast.makeText(context, context.getString(StringIds.laun_phone_tidy_open_error), Toast.LENGTH_SHORT).show();
			updateUiForState(STATE.error, 0);
			installed = false;
		}
	}

	private void scanInBackground() {
		// Each call starts a new plain thread running TidyMasterDelayedFinish.
		new Thread(new TidyMasterDelayedFinish(this)).start();
	}

	/**
	 * The first branch wins: lowSpaceType 1 or too little memory picks the ROM texts before
	 * storage is checked. The dialog is built once and reused, and its only button uses
	 * TidyMasterExitListener.
	 */
	public void checkStorageSpace() {
		int title = 0;
		int msg = 0;
		if (CXApplication.lowSpaceType == 1 || !PhoneInfoHelper.hasEnoughMemory(context)) {
			spaceLow = true;
			title = StringIds.space_low_title_rom;
			msg = StringIds.space_low_msg_rom;
		} else if (CXApplication.lowSpaceType == 2 || !PhoneInfoHelper.hasEnoughStorage()) {
			spaceLow = true;
			title = StringIds.space_low_title_sd;
			msg = StringIds.space_low_msg_sd;
		}
		if (spaceLow) {
			if (spaceLowDialog == null) {
				spaceLowDialog = DialogManager.showCenterDialog(this, getText(title), getText(msg).toString(), null, null,
						getString(StringIds.space_low_close), new TidyMasterExitListener(this), null);
				spaceLowDialog.setCancelable(false);
				spaceLowDialog.setCanceledOnTouchOutside(false);
			}
			spaceLowDialog.show();
		}
	}

	@Override
	public void onStatusChanged(int type, int errorCode) {
		LogHelper.logInfo(TAG, ",mType=" + type + ",errorCode=" + errorCode);
		switch (type) {
		case 31:
		case 135:
		case 136:
		case 138:
		case 140:
			updateUiForState(STATE.error, 0);
			switch (errorCode) {
			case 97:
			case 98:
				Toast.makeText(context, context.getResources().getString(StringIds.launcher_module_network_connect_error), Toast.LENGTH_SHORT).show();
				break;
			case 100:
				Toast.makeText(context, context.getResources().getString(StringIds.launcher_module_null_data), Toast.LENGTH_SHORT).show();
				break;
			case 99:
				Toast.makeText(context, context.getResources().getString(StringIds.launcher_module_time_out), Toast.LENGTH_SHORT).show();
				break;
			case 204:
				Toast.makeText(context, context.getResources().getString(StringIds.launcher_module_failure), Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onDataLoaded(int type, Object tempData) {
		LogHelper.logInfo(TAG, ",mType=" + type + ",tempData=" + tempData.toString());
		switch (type) {
		case 31:
		case 135:
		case 136:
		case 138:
		case 140:
			try {
				// If the cast fails, downloadInfo keeps its previous value and checkIfInstalled is
				// not called.
				downloadInfo = (LaunDlApkInfo) tempData;
				checkIfInstalled(downloadInfo);
			} catch (ClassCastException e) {
				LogHelper.logInfo(TAG, TAG + "=mType=" + e);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onProgress(PackageKeyed caller, int percentage, long totalSize, BaseFileModel data) {
		LogHelper.logInfo(TAG, TAG + "下载的回调======progress=" + percentage);
		updateUiForState(STATE.down, percentage);
	}

	@Override
	public void onStateChanged(PackageKeyed caller, int errorCode, BaseFileModel data) {
		updateUiForState(STATE.error, 0);
		Toast.makeText(context, context.getResources().getString(StringIds.laun_phone_tidy_failure), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onTaskUpdated(PackageKeyed caller, int state, BaseFileModel fileData, DownloadTask<? extends BaseFileModel> task) {
		LogHelper.logInfo(TAG, TAG + "下载的状态=state=" + state);
		switch (state) {
		case 0:
			updateUiForState(STATE.down, task.getProgress());
			break;
		case 1:
			updateUiForState(STATE.pause, task.getProgress());
			startDownloadTask(task);
			break;
		case 2:
			updateUiForState(STATE.finish, task.getProgress());
			break;
		case 3:
			updateUiForState(STATE.pause, task.getProgress());
			break;
		default:
			break;
		}
	}

	@Override
	public void onInstallRequested(String packageName) {
		updateUiForState(STATE.finish, 100);
		if (downloadInfo != null && downloadInfo.baseFileModel != null && !PhoneInfoHelper.isEmptyText(downloadInfo.baseFileModel.packageName)) {
			if (downloadInfo.baseFileModel.packageName.equals(packageName)) {
				installed = true;
			}
		}
	}

	@Override
	public boolean isDownloadable(BaseFileModel data) {
		LogHelper.logInfo(TAG, TAG + "=onDownloadFinish=apk下载完成");
		updateUiForState(STATE.finish, 100);
		scanInBackground();
		return false;
	}

	@Override
	public void onInstallCompleted(String packageName) {
		if (downloadInfo != null && downloadInfo.baseFileModel != null && !PhoneInfoHelper.isEmptyText(downloadInfo.baseFileModel.packageName)) {
			if (downloadInfo.baseFileModel.packageName.equals(packageName)) {
				openTidyMaster();
				installed = true;
			}
		}
	}

	/**
	 * The four UI states that updateUiForState accepts.
	 */
	public static enum STATE {
		down, pause, error, finish
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (resultIntent == null) {
			setContentView(LayoutRes.lau_tidy_master_activity);
			context = this;
			checkStorageSpace();
			if (!spaceLow) {
				initViews();
				initManagers();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Detaches from the cache manager, the installer, the animation and the package's task
		// before the fields are nulled, so none of them calls back into this activity.
		if (cacheManager != null) {
			cacheManager.stop();
			cacheManager.removeListener(this);
		}

		if (appInstaller != null) {
			appInstaller.removeAppListener(this);
		}

		if (animator != null) {
			animator.stop();
		}

		if (downloadManager != null && downloadInfo != null && downloadInfo.baseFileModel != null) {
			DownloadTask<? extends BaseFileModel> task = downloadManager.findTaskByPackage(downloadInfo.baseFileModel.packageName);
			if (task != null) {
				task.setListener(null);
				task.setOwner(null);
			}
		}

		appInstaller = null;
		downloadInfo = null;
		installedApks = null;
		super.onDestroy();
	}
}
