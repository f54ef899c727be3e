/*
 * Shows a download screen for one app picked from the cached launcher shortcut list, or opens that
 * app directly when it can already be launched. onCreate parses the cached shortcut data, and
 * resolveLaunchIntent matches the intent's "title" extra against the top items and fills
 * fileModel. A launchable package is started at once; otherwise the layout is built and
 * initDownload runs checkDownloadData and handleDownloadState, which reuse or create the
 * DownloadTask for that package. Download callbacks (onProgress, onStateChanged, onTaskUpdated,
 * isDownloadable) and install callbacks (onInstallRequested, onInstallCompleted) all drive the
 * screen through updateState. onDestroy detaches this activity from the task and from the install
 * helper.
 */
package com.cx.module.launcher.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.base.CXActivity;
import com.cx.base.download.AppInstallHelper;
import com.cx.base.download.AppInstallListener;
import com.cx.base.download.DownloadManager;
import com.cx.base.download.DownloadTask;
import com.cx.base.download.KeyedDownloadListener;
import com.cx.base.download.PackageKeyed;
import com.cx.base.model.BaseFileModel;
import com.cx.base.model.FileInfo;
import com.cx.base.widgets.BottomDialogStyler;
import com.cx.base.widgets.DialogManager;
import com.cx.module.data.model.ApkModel;
import com.cx.module.launcher.IdRes;
import com.cx.module.launcher.LayoutRes;
import com.cx.module.launcher.StringIds;
import com.cx.module.launcher.model.LaunShortCutBean;
import com.cx.module.launcher.model.LaunShortCutBean.ListBeanInfo;
import com.cx.module.launcher.parse.LauncherJsonParser;
import com.cx.module.launcher.parse.StorageDirs;
import com.cx.module.launcher.ui.widget.BreathDownLoaderView;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.JumpingBeansController;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.List;
import java.util.concurrent.Executor;

public class LaunDLAppActivity extends CXActivity implements AppInstallListener, KeyedDownloadListener {
	private final String tag = TidyMasterActivity.class.getSimpleName();

	private BreathDownLoaderView downloadView;

	private TextView retryButton;
	private TextView tipText;
	private TextView updateText;
	private JumpingBeansController tipHelper;
	private Context context;
	private Dialog dialog;
	private LaunShortCutBean shortCutBean;
	private List<ApkModel> apkList;

	private AppInstallHelper installHelper;

	/**
	 * Set to true when an install is requested or completed for the current package, and reset to
	 * false when opening the app fails.
	 */
	boolean opening = false;
	/**
	 * Starts as a non-null model whose fields are filled by resolveLaunchIntent, so its null
	 * checks only take effect after onDestroy clears it.
	 */
	BaseFileModel fileModel = new BaseFileModel(FileInfo.Type.APP);

	DownloadManager downloadManager;
	String downloadDir;

	/**
	 * When the package has no launch intent, getLaunchIntentForPackage yields null, setFlags then
	 * throws, and the catch logs and returns null, which onCreate reads as "not installed".
	 */
	private Intent getLaunchIntent(Context context, String packageName) {
		Intent result = null;
		try {
			result = context.getPackageManager().getLaunchIntentForPackage(packageName);
			result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		} catch (Exception e) {
			LogHelper.logWarningArgs(tag, "getLaucnchIntent,packageName=", packageName, "ex:", e);
		}
		return result;
	}

	/**
	 * Copies the matching item's title, icon, URL and package into fileModel before trying to
	 * launch it, so fileModel still holds the package for the download path when no launch intent
	 * exists. Example: extra "title" = "X" and an item with subTitle "X" and pkg "p" give
	 * fileModel.packageName = "p". The first match wins, and with no match fileModel keeps an
	 * empty package.
	 */
	private Intent resolveLaunchIntent(Intent intent) {
		String subTitle = intent.getStringExtra("title");
		if (!PhoneInfoHelper.isEmptyText(subTitle) && shortCutBean != null && shortCutBean.topItems != null && !shortCutBean.topItems.isEmpty()) {
			for (ListBeanInfo info : shortCutBean.topItems) {
				if (!PhoneInfoHelper.isEmptyText(info.subTitle) && subTitle.equals(info.subTitle)) {
					fileModel.title = info.subTitle;
					fileModel.iconUrl = info.icon;
					fileModel.downloadUrl = info.url;
					fileModel.packageName = info.pkg;
					return getLaunchIntent(context, fileModel.packageName);
				}
			}
		}
		return null;
	}

	/**
	 * Must run after setContentView because it looks up the views. It leaves the screen in the
	 * down state when shortcut data was parsed, and in the error state otherwise.
	 */
	private void initViews() {
		downloadView = (BreathDownLoaderView) findViewById(IdRes.ib_download);
		retryButton = (TextView) findViewById(IdRes.bt_retry);
		tipText = (TextView) findViewById(IdRes.tip);
		retryButton.setOnClickListener(retryClickListener);

		updateText = (TextView) findViewById(IdRes.i_tip_update);
		updateText.setText(StringIds.laun_phone_tidy_update);
		// 闪烁更新三个点
		tipHelper = JumpingBeansController.create(updateText).prepare().build();

		// 处理下载界面UI展现
		if (shortCutBean != null) {
			updateState(STATE.down, 0);
		} else {
			updateState(STATE.error, 0);
		}
	}

	View.OnClickListener retryClickListener = new LaunDLAppToggleListener(this);

	/**
	 * The install listener is registered before checkDownloadData, so install callbacks can
	 * already reach this activity when a finished APK is installed at once. downloadDir keeps a
	 * trailing slash. Without shortcut data none of this is set up and the log shows a null
	 * directory.
	 */
	private void initDownload() {
		if (shortCutBean != null) {
			downloadManager = DownloadManager.getInstance(context);
			StringBuilder sb = new StringBuilder();
			sb.append(StorageDirs.getDownloadDir(context).getAbsolutePath()).append("/");
			downloadDir = sb.toString();
			installHelper = AppInstallHelper.getInstance(context.getApplicationContext());
			installHelper.addAppListener(this);
			checkDownloadData();
		}
		LogHelper.logInfo(tag, " , mDownLoadDir = " + downloadDir);
	}

	/**
	 * An empty package name falls through both branches, so nothing starts and the screen keeps
	 * the state set by initViews.
	 */
	final void checkDownloadData() {
		if (fileModel == null) {
			Toast.makeText(context, context.getString(StringIds.laun_phone_tidy_data_error), Toast.LENGTH_SHORT).show();
			updateState(STATE.error, 0);
		} else if (fileModel != null && !PhoneInfoHelper.isEmptyText(fileModel.packageName)) {
			handleDownloadState();
		}
	}

	/**
	 * Owner object attached to every task this activity starts or resumes; onDestroy clears it
	 * again.
	 */
	PackageKeyed downloadListener = new LaunDLAppPackageNameProvider(this);

	/**
	 * 处理已下载的数据和未下载的数据
	 */
	@SuppressWarnings("unchecked")
	private void handleDownloadState() {
		// Reuses a task that was already registered for this package, so an earlier partial or
		// finished download is not fetched again.
		DownloadTask<BaseFileModel> downloadTask = (DownloadTask<BaseFileModel>) downloadManager.findTaskByPackage(fileModel.packageName);
		if (downloadTask == null) {
			startDownload(downloadTask);
			// 未下载过的，下载回调里没数据
		} else {
			downloadTask.setListener(LaunDLAppActivity.this);
			// A task not yet marked force-download is marked, given this activity as owner and
			// listener, and handed back to the manager through scheduleUpdate. Only tasks already
			// marked go through the state switch below.
			if (!downloadTask.isForceDownload()) {
				downloadTask.setForceDownload(true);
				downloadTask.setOwner(downloadListener);
				downloadTask.setListener(this);
				downloadManager.scheduleUpdate(downloadTask);
			} else {
				switch (downloadTask.getState()) {
				case 0:
					// 判断网络状态-如果为移动网络，停止当前下载并提示用户
					if (NetworkUtils.isMobileConnected(context)) {
						downloadTask.stop();
						startDownload(downloadTask);
						updateState(STATE.pause, downloadTask.getProgress());
					} else {
						updateState(STATE.down, downloadTask.getProgress());
					}
					if (downloadTask.getOwner() == null) {
						downloadTask.setOwner(downloadListener);
					}
					break;
				case 1:
					startDownload(downloadTask);
					// 暂停下载
					updateState(STATE.pause, downloadTask.getProgress());
					break;
				case 2:
					// The file is installed only if it checks out as a valid APK. Otherwise
					// progress is reset to 0 and the download restarts.
					String filePath = downloadTask.getApkPath();
					if (AppUtils.isApkValid(filePath, context)) {
						updateState(STATE.finish, downloadTask.getProgress());
						installHelper.installApp(filePath, false, fileModel.packageName);
						finish();
					} else {
						downloadTask.setProgress(0);
						downloadTask.stop();
						startDownload(downloadTask);
					}
					break;
				case 3:
					startDownload(downloadTask);
					updateState(STATE.down, downloadTask.getProgress());
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * There are three paths. On a mobile connection nothing downloads; a confirm dialog is shown
	 * and its listeners receive the task, which may be null. With no task, a new one is built from
	 * fileModel and downloadDir and added to the manager. An existing task is re-attached to this
	 * activity and started again.
	 */
	private void startDownload(DownloadTask<? extends BaseFileModel> downloadTask) {
		if (NetworkUtils.isMobileConnected(context)) {
			DialogManager.init(new BottomDialogStyler());
			dialog = DialogManager.showTipsDialog(context, context.getString(StringIds.dialog_title_tips), context.getString(StringIds.launcher_module_not_wifi_status_tip),
					context.getString(StringIds.laun_phone_tidy_confirm), new LaunDLAppDownloadListener(this, downloadTask), context.getString(StringIds.cancel), new LaunDLAppExitListener(this));
			if (dialog != null) {
				dialog.show();
			}
			// A non-cancelable dialog forces the user to press the confirm or the cancel button.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			if (dialog != null) {
				dialog.show();
			}
		} else if (downloadTask == null) {
			if (fileModel == null) {
				return;
			}
			// 来自于第一次下载
			downloadTask = new DownloadTask<BaseFileModel>(fileModel, downloadDir);
			downloadTask.setListener(LaunDLAppActivity.this);
			downloadTask.setOwner(downloadListener);
			downloadManager.addOrResumeTask(downloadTask);
		} else {
			downloadTask.setListener(LaunDLAppActivity.this);
			downloadTask.setOwner(downloadListener);
			// 来自于下载完成前的某个状态
			downloadTask.start((Executor) null);
		}
	}

	/**
	 * Maps each STATE to the views. down: breathing on and only the update text shown. pause:
	 * breathing off and all three texts hidden. error: retry button and tip shown. finish:
	 * progress forced to 100 whatever value is passed, the text switched to the "open" string, and
	 * the jumping dots stopped.
	 */
	private void updateState(STATE status, int progress) {
		if (status == STATE.down) {
			downloadView.startBreath();
			downloadView.setProgress(progress);
			retryButton.setVisibility(View.INVISIBLE);
			tipText.setVisibility(View.INVISIBLE);
			updateText.setVisibility(View.VISIBLE);
		} else if (status == STATE.pause) {
			downloadView.stopBreath();
			retryButton.setVisibility(View.INVISIBLE);
			tipText.setVisibility(View.INVISIBLE);
			downloadView.setProgress(progress);
			updateText.setVisibility(View.INVISIBLE);
		} else if (status == STATE.error) {
			downloadView.stopBreath();
			downloadView.setProgress(progress);
			retryButton.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.VISIBLE);
			updateText.setVisibility(View.INVISIBLE);
		} else if (status == STATE.finish) {
			downloadView.setProgress(100);
			downloadView.stopBreath();
			retryButton.setVisibility(View.INVISIBLE);
			tipText.setVisibility(View.INVISIBLE);
			updateText.setText(StringIds.laun_phone_tidy_open);
			if (tipHelper != null) {
				tipHelper.stop();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// shortCutBean must be parsed before resolveLaunchIntent, because matching reads its
		// topItems.
		String cacheText = LauncherJsonParser.loadCacheText(this, 142);
		LogHelper.logInfo(tag, "，mString = " + cacheText);
		shortCutBean = LauncherJsonParser.parseShortCutBean(cacheText);
		Intent launchIntent = resolveLaunchIntent(this.getIntent());
		// In the launch branch no layout is set and the view fields stay null, so nothing may call
		// updateState afterwards.
		if (launchIntent != null) {
			startActivity(launchIntent);
			finish();
		} else {
			setContentView(LayoutRes.lau_tidy_master_activity);
			initViews();
			initDownload();
		}
	}

	@Override
	protected void onDestroy() {
		if (installHelper != null) {
			installHelper.removeAppListener(this);
		}
		if (tipHelper != null) {
			tipHelper.stop();
		}
		// Runs before fileModel is cleared, because the task lookup needs its package name.
		// Detaching the listener and the owner keeps the manager from calling back into this
		// destroyed activity.
		if (downloadManager != null && fileModel != null && !PhoneInfoHelper.isEmptyText(fileModel.packageName)) {
			DownloadTask<?> task = (DownloadTask<?>) downloadManager.findTaskByPackage(fileModel.packageName);
			if (task != null) {
				task.setListener(null);
				task.setOwner(null);
			}
		}

		installHelper = null;
		shortCutBean = null;

		fileModel = null;
		apkList = null;
		super.onDestroy();
	}

	/**
	 * A successful openApp finishes the activity. An empty package name or an exception falls
	 * through to the error toast and the error state.
	 */
	final void openTidyMaster() {
		if (fileModel == null) {
			Toast.makeText(context, context.getString(StringIds.laun_phone_tidy_open_error), Toast.LENGTH_SHORT).show();
			updateState(STATE.error, 0);
			opening = false;
		} else {
			try {
				if (!PhoneInfoHelper.isEmptyText(fileModel.packageName)) {
					installHelper.openApp(fileModel.packageName);
					finish();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogHelper.logInfo(tag, tag + "=openTidyMaster=" + e);
			}
			Toast.makeText(context, context.getString(StringIds.laun_phone_tidy_open_error), Toast.LENGTH_SHORT).show();
			updateState(STATE.error, 0);
			opening = false;
		}
	}

	/**
	 * Runs LaunDLAppDelayedFinish with this activity on a new background thread.
	 */
	private void installApk() {
		new Thread(new LaunDLAppDelayedFinish(this)).start();
	}

	/**
	 * Every progress tick puts the screen back into the down state with that percentage.
	 */
	@Override
	public void onProgress(PackageKeyed task, int progress, long speed, BaseFileModel data) {
		LogHelper.logInfo(tag, tag + "下载的回调" + "======progress=" + progress);
		updateState(STATE.down, progress);
	}

	/**
	 * Each state change reported here shows the error state and a failure toast, whatever the
	 * state value is.
	 */
	@Override
	public void onStateChanged(PackageKeyed task, int state, BaseFileModel data) {
		updateState(STATE.error, 0);
		Toast.makeText(context, context.getResources().getString(StringIds.laun_phone_tidy_failure), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onTaskUpdated(PackageKeyed task, int reason, BaseFileModel data, DownloadTask<? extends BaseFileModel> downloadTask) {
		LogHelper.logInfo(tag, tag + "下载的状态" + "=state=" + reason);
		switch (reason) {
		case 0:
			updateState(STATE.down, downloadTask.getProgress());
			break;
		case 1:
			updateState(STATE.pause, downloadTask.getProgress());
			startDownload(downloadTask);
			break;
		case 2:
			updateState(STATE.finish, downloadTask.getProgress());
			break;
		case 3:
			updateState(STATE.pause, downloadTask.getProgress());
			break;
		default:
			break;
		}
	}

	@Override
	public void onInstallRequested(String pkgName) {
		// The finish state is shown for any package, but opening is set only when pkgName matches
		// the current package.
		updateState(STATE.finish, 100);
		if (fileModel != null && !PhoneInfoHelper.isEmptyText(fileModel.packageName) && fileModel.packageName.equals(pkgName)) {
			opening = true;
		}
	}

	@Override
	public boolean isDownloadable(BaseFileModel data) {
		LogHelper.logInfo(tag, tag + "=onDownloadFinish=" + "apk下载完成");
		updateState(STATE.finish, 100);
		installApk();
		return false;
	}

	@Override
	public void onInstallCompleted(String pkgName) {
		// Only an install of the package this screen handles opens the app.
		if (fileModel != null && !PhoneInfoHelper.isEmptyText(fileModel.packageName) && fileModel.packageName.equals(pkgName)) {
			openTidyMaster();
			opening = true;
		}
	}

	/**
	 * 下载界面的显示状态
	 */
	public enum STATE {
		down,
		pause,
		error,
		finish
	}

}
