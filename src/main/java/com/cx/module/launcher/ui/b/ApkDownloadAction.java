/*
 * Bridges a page's download request to the download and install code and reports results back to
 * the page's JavaScript. The dispatcher fills params and calls start, which checks the network,
 * possibly through a confirm dialog, before downloadOrOpenApp picks one path: launch an installed
 * app, install an already downloaded APK, or create, update or resume a download task. Progress
 * and outcomes reach the page through sendStatus, which posts a "javascript:" call to the UI
 * thread. A package receiver registered in the constructor stays active until release is called.
 */
package com.cx.module.launcher.ui.b;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.cx.base.download.AppInstallHelper;
import com.cx.base.download.DownloadManager;
import com.cx.base.download.DownloadTask;
import com.cx.base.download.KeyedDownloadListener;
import com.cx.base.download.PackageKeyed;
import com.cx.base.model.BaseFileModel;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.BottomDialogStyler;
import com.cx.base.widgets.DialogManager;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.apk.ApkInstalledManager;
import com.cx.module.data.apk.ApkUninstallManager;
import com.cx.module.data.model.ApkModel;
import com.cx.module.launcher.StringIds;
import com.cx.module.launcher.ui.BaseBrowserActivity;
import com.cx.module.launcher.ui.NearbyHotActivity;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.HuanjiStorage;

import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkDownloadAction extends BaseJsAction {

	/**
	 * Owner key handed to the download task so its callbacks are tied to the requested package;
	 * rebuilt on every downloadOrOpenApp call.
	 */
	private PackageKeyed downloadSource;
	/**
	 * Task for the requested package, either found in the download manager or created here; kept
	 * so attachListener and refreshStatus can reach it later.
	 */
	private DownloadTask downloadTask;
	/**
	 * One callback instance shared by every task this action touches; it forwards progress to
	 * sendStatus.
	 */
	private KeyedDownloadListener downloadListener = new DownloadCallback(this);
	/**
	 * Confirm dialog shown on a mobile connection; both click listeners dismiss it through this
	 * field.
	 */
	StyledDialog dialog;
	/**
	 * Time in milliseconds of the last progress report sent; DownloadCallback uses it to send at
	 * most one progress update per second.
	 */
	long lastProgressTime = 0;
	private PackageChangeReceiver packageReceiver;

	public ApkDownloadAction(BaseBrowserActivity activity) {
		super(activity);
		// The receiver is registered as soon as the action exists, so release must be called later
		// to unregister it.
		registerPackageReceiver();
	}

	/**
	 * Returns null, so the inherited invoke never calls the page; this action reports only through
	 * sendStatus.
	 */
	@Override
	public String getArgument() {

		return null;
	}

	/**
	 * Builds the callback argument: state 0 with progress 42 gives elementid, value 42 and status
	 * 0. The value key is left out when progress is null, and a missing elementid becomes an empty
	 * string. If building fails it returns an empty string, which makes sendStatus skip the call.
	 */
	private String buildStatusJson(int state, Integer progress) {
		String json = "";
		try {
			JSONObject jsonObject = new JSONObject();
			String elementId = params.get("elementid");
			jsonObject.put("elementid", elementId == null ? "" : elementId);
			if (progress != null)
				jsonObject.put("value", progress);
			jsonObject.put("status", state);
			json = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	@Override
	public String getCallbackName() {
		String value = params.get("function");
		return value == null ? "" : value;
	}

	/**
	 * Calls the page function named by the "function" param with the status JSON, and does nothing
	 * if either is empty. The script is posted to the UI thread, so this can be called from any
	 * thread, such as download callbacks.
	 */
	final void sendStatus(int state, Integer progress) {
		String strCall = getCallbackName();
		String strArg = buildStatusJson(state, progress);
		if (!TextUtils.isEmpty(strCall) && !TextUtils.isEmpty(strArg)) {
			String text = "javascript:" + strCall + "(" + strArg + ")";
			LogHelper.logWarning("jscall", text);
			activity.runOnUiThread(new EvalScriptTask(this, text));
		}
	}

	@Override
	public void start() {
		checkNetworkThenDownload();
	}

	private void checkNetworkThenDownload() {
		// With no connection, a toast is shown and status 2 is sent so the page can reset its
		// control.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.showToast(activity, StringIds.network_connect_error);
			sendStatus(2, null);
		} else if (!NetworkUtils.hasNetwork(activity) && NetworkUtils.isMobileConnected(activity)) {
			// On a mobile connection the user must confirm first: continue goes on to
			// downloadOrOpenApp and cancel reports status 2. The dialog manager is given a
			// BottomDialogStyler before the dialog is built.
			DialogManager.init(new BottomDialogStyler());
			String title = activity.getString(StringIds.dialog_title_tips);
			String content = activity.getString(StringIds.launcher_module_not_wifi_status_tip);
			String cancelL = activity.getString(StringIds.cancel);
			String confirmL = activity.getString(StringIds.launcher_module_continue_download);
			dialog = DialogManager.showTipsDialog(activity, title, content, confirmL, new ContinueDownloadListener(this), cancelL, new CancelDownloadListener(this));

			if (null != dialog)
				dialog.show();
		} else {
			downloadOrOpenApp();
		}
	}

	/**
	 * Listens for packages being added, replaced or removed. The "package" data scheme is required
	 * because these broadcasts carry a package: URI, and a filter without it would not match them.
	 */
	private void registerPackageReceiver() {

		packageReceiver = new PackageChangeReceiver(this);
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		activity.registerReceiver(packageReceiver, filter);
	}

	/**
	 * Unregisters the package receiver; the page calls it when it is destroyed.
	 */
	public void release() {
		// Android throws IllegalArgumentException for a receiver that is not registered, so this
		// must run exactly once per action.
		activity.unregisterReceiver(packageReceiver);
	}

	/**
	 * Reads the app's details from params and picks one path: launch it if the package is
	 * installed, install it if it is in the downloaded but uninstalled list, otherwise create,
	 * update or resume its download task. It then logs a click event when area, pkg and pkg_org
	 * are set and state is positive.
	 */
	public void downloadOrOpenApp() {
		DownloadManager dm = DownloadManager.getInstance(activity);
		String strPath = HuanjiStorage.getHuanjiDirPath(activity) + "download/";
		String strUrl = params.get("apk_url");
		String strMd5 = params.get("apk_md5");
		String strName = params.get("pkg");
		String strSize = params.get("size");
		String strOrg = params.get("pkg_org");
		String strVerCode = params.get("ver_code");
		// Downloads go into the "download/" folder under the HuanjiStorage directory.
		BaseFileModel appModel = new BaseFileModel(strUrl, strName, strPath);
		appModel.serverApkOrg = strOrg;
		appModel.from = NearbyHotActivity.class.getSimpleName();
		appModel.setFileMd5(strMd5);
		// A missing or non-numeric ver_code is caught and leaves versionCode at its default.
		try {
			appModel.versionCode = Integer.valueOf(strVerCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String strAppName = params.get("app_name");
		// An empty app_name or ver_name falls back to the localized unknown string.
		appModel.setTitle(TextUtils.isEmpty(strAppName) ? activity.getString(StringIds.format_unkown) : strAppName);
		String strVerName = params.get("ver_name");
		appModel.versionName = TextUtils.isEmpty(strVerName) ? activity.getString(StringIds.format_unkown) : strVerName;
		appModel.iconUrl = params.get("icon_url");
		// Looks up an existing task by package, so repeat taps on the same app reuse it instead of
		// starting a second download.
		downloadTask = dm.findTaskByPackage(strName);
		downloadSource = new PkgNameProvider(this, strName);
		boolean isInstalled = false;
		// Both list checks match on package name; a null pkg never matches, so it falls through to
		// the download paths.
		final List<ApkModel> installApkList = ApkInstalledManager.getInstance(activity.getApplicationContext()).getInstallList();
		if (null != installApkList) {
			for (ApkModel apkModel : installApkList) {
				if (apkModel != null && strName != null && strName.equals(apkModel.getPackageName())) {
					isInstalled = true;
					break;
				}
			}
		}

		boolean isNoInstalled = false;
		final ApkModel noInstallModel;
		final List<ApkModel> noInstallList = ApkUninstallManager.getInstance(activity.getApplicationContext()).getGroups();

		if (null != noInstallList) {
			ApkModel temp = null;
			for (ApkModel apkModel : noInstallList) {
				if (null != apkModel && null != strName && strName.equals(apkModel.getPackageName())) {
					isNoInstalled = true;
					temp = apkModel;
					break;
				}
			}
			noInstallModel = temp;
		} else {
			noInstallModel = null;
		}

		// 已安装则直接打开，已下载未安装则安装，否则下载
		if (isInstalled) {
			ToastUtils.showToast(activity, "正在打开，请稍后...");
			// Status 3 tells the page the app is installed; if the package has no launch activity,
			// nothing is opened.
			sendStatus(3, null);
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(strName);
			if (intent != null)
				activity.startActivity(intent);
		} else if (isNoInstalled) {
			// Status 1 is sent before installation starts from the stored APK path.
			sendStatus(1, null);
			if (null != noInstallModel)
				AppInstallHelper.getInstance(activity.getApplicationContext()).installApp(noInstallModel.getPath(), true, noInstallModel.packageName);
		}
		else if (null == downloadTask) {
			// With no existing task, one is created with this action as owner and listener and
			// handed to the manager to add or resume.
			downloadTask = new DownloadTask<>(appModel, strPath, NearbyHotActivity.class.getSimpleName());
			downloadTask.setOwner(downloadSource);
			downloadTask.setListener(downloadListener);
			dm.addOrResumeTask(downloadTask);
		} else if (!downloadTask.isForceDownload()) {
			// An existing task that is not force-downloaded is marked so and passed to
			// scheduleUpdate rather than started directly.
			downloadTask.setForceDownload(true);
			downloadTask.setOwner(downloadSource);
			downloadTask.setListener(downloadListener);
			dm.scheduleUpdate(downloadTask);
		} else {
			// Owner and listener are reattached before acting, so callbacks from a task created
			// earlier reach this action.
			downloadTask.setOwner(downloadSource);
			downloadTask.setListener(downloadListener);
			// States 1 and 3 restart the task with a null executor, and state 2 installs the APK
			// at getApkPath and reports status 1. Any other state does nothing.
			switch (downloadTask.getState()) {
				case 1:
				case 3:
					downloadTask.start((Executor) null);
					break;
				case 2:
					sendStatus(1, null);
					AppInstallHelper.getInstance(activity.getApplicationContext()).installApp(downloadTask.getApkPath(), true, appModel.packageName);
					break;
			}
		}

		String strArea = params.get("area");
		int state = 0;
		try {
			state = Integer.parseInt(params.get("state"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing or non-numeric state parses as 0, which suppresses the log. For example, area
		// "top", pkg "x", state 2 and pkg_org "y" log one click event, with the package name
		// filling both the first entry and the pkg entry.
		if (!TextUtils.isEmpty(strArea) && !TextUtils.isEmpty(strName) && state > 0
				&& !TextUtils.isEmpty(strOrg)) {
			LogHelper.logInfo("statistic", "area-->" + strArea + ",pkg_name-->" + strName + ",state-->" + state + ",pkg_org-->" + strOrg);
			String page = NearbyHotActivity.class.getSimpleName();
			LogManager.logKeyValues("click-event",
					new String[] { "my-play-apk-install", "pkg", "page", "state", "apk_org" },
					new String[] { strName, strName, page, "" + state, strOrg });
		}
	}

	/**
	 * 把下载监听器重新挂到当前任务上
	 */
	public void attachListener() {
		// Has no effect until downloadOrOpenApp has set downloadTask.
		if (downloadTask != null) {
			downloadTask.setListener(downloadListener);
		}
	}

	/**
	 * Re-reports the status to the page: 3 if the package is now installed, otherwise 1 when the
	 * task is in state 2. Other states send nothing.
	 */
	public void refreshStatus() {
		String strName = params.get("pkg");
		final List<ApkModel> installApkList = ApkInstalledManager.getInstance(activity.getApplicationContext()).getInstallList();
		boolean isInstalled = false;
		if (null != installApkList)
			for (ApkModel apkModel : installApkList) {
				if (null != apkModel && null != strName && strName.equals(apkModel.getPackageName())) {
					isInstalled = true;
					break;
				}
			}
		//3,已经在手机上安装了应用
		if (isInstalled) {
			sendStatus(3, null);
			return;
		}
		if (null != downloadTask) {
			switch (downloadTask.getState()) {
				case 2:
					//1,应用等待安装
					sendStatus(1, null);

					break;
			}
		}
	}
}
