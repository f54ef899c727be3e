/*
 * Decides whether to show the update dialog and tells listeners the outcome through
 * "COM.CHECK.UPDATE.RECEIVER" broadcasts. A start carrying "isManstart" or "isSettingstart" runs
 * checkAppUpdate. If a cached online version code is newer than the installed one, it builds the
 * dialog extras from the "updateCache" preferences without a network call; otherwise it asks the
 * server, and handleServerResponse caches the reply before choosing the dialog. In both paths a
 * downloaded APK is compared with the online code to pick updatetype 0 (normal), 1 (forced) or 2
 * (install the existing file), and showUpdateDialog stops the service after launching the
 * activity.
 */
package com.cx.module.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;

import com.cx.base.CXService;
import com.cx.base.config.ServerUrls;
import com.cx.base.net.NetCallback;
import com.cx.base.net.NetDataManager;
import com.cx.base.util.PrefsCache;
import com.cx.base.util.SpUtil;
import com.cx.module.photo.ui.UpdateDialogActivity;
import com.cx.tools.log.LogHelper;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.HuanjiStorage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateDialogService extends CXService implements NetCallback {
	private PrefsCache prefs;
	private File apkFile;
	private final String logTag = UpdateDialogService.class.getSimpleName();
	/**
	 * Static, so it applies to every instance: while false, replies are still cached and the "no
	 * update" and network-error broadcasts still go out, but an available update gets no broadcast
	 * and no dialog.
	 */
	public static boolean dialogEnabled = false;
	private Intent receiverIntent = null;
	/**
	 * Set from the "isManstart" extra only, so a settings-triggered check runs as non-manual.
	 */
	private boolean isManualStart = false;
	private Context serviceContext;

	/**
	 * 根据缓存的线上版本号决定直接提示更新，或向服务器请求更新信息
	 */
	private void checkAppUpdate() {
		// With nothing cached the online code is 0, the installed code is never smaller, and the
		// server is asked.
		int onlineVerCode = prefs.getInt("updateCache", "onlineVersionCode", 0);
		int localVerCode = AppUtils.getVersionCodeOf(serviceContext,
				serviceContext.getPackageName());
		int skipVerCode = prefs.getInt("updateVersionCode", "versioncode", 0);
		LogHelper.logInfo(logTag, logTag + "===checkAppUpdate===onlineVerCode"
				+ onlineVerCode + ":localVerCode===" + localVerCode);
		if (localVerCode < onlineVerCode) {
			// A manual check where the user skipped a version at least as new as the cached one
			// goes to the server instead of the cache; example: cached 120 with skipped 120 sends
			// a request, while skipped 0 or 119 shows the cached dialog.
			if (isManualStart&&(skipVerCode>0&&skipVerCode>=onlineVerCode)) {// 假如用户点击了，或是跳过了更新
				requestUpdateInfo();
			}else{
					PackageManager manager = getPackageManager();
					PackageInfo info = manager.getPackageArchiveInfo(HuanjiStorage.getDownloadDir(this)+ File.separator + "PhotoBank.apk", PackageManager.GET_ACTIVITIES);
					Bundle extra = new Bundle();
					extra.putString("contentmsg", prefs.getString("updateCache", "updatatips", ""));
					extra.putString("url", prefs.getString("updateCache", "updataDownUrl", ""));
					// 是否强制更新
					if (prefs.getBoolean("updateCache", "isforced", false)) {
						extra.putBoolean("isforced", true);
						extra.putInt("updatetype", 1);
						// 本地文件存的apk版本号
						if (null != info) {
							int fileVersionCode = info.versionCode;
							// Example: online 120 and downloaded file 118 deletes the file and
							// keeps updatetype 1; equal codes switch to 2 so the dialog installs
							// the existing file; a newer file such as 121 is deleted too. apkFile
							// is the same path checked here, built in onCreate.
							if (onlineVerCode > fileVersionCode) {
								apkFile.delete();
							} else if (onlineVerCode == fileVersionCode) {
								extra.putInt("updatetype", 2);
							} else {
								apkFile.delete();
							}
						}
					}
					else {
						extra.putBoolean("isforced", false);
						extra.putInt("updatetype", 0);
						// 本地文件存的apk版本号
						if (null != info) {
							int fileVersionCode = info.versionCode;
							if (onlineVerCode > fileVersionCode) {
								// 删除文件
								apkFile.delete();
							} else if (onlineVerCode == fileVersionCode) {
								// 已下载的apk与线上版本一致，提示安装
								extra.putInt("updatetype", 2);
							} else {
								apkFile.delete();
							}
						}
					}
					extra.putInt("onlineVersionCode", onlineVerCode);
					extra.putBoolean("updateApp", true);
					// The extras are copied into the broadcast before showUpdateDialog adds
					// "isManstart", so the broadcast does not carry that key.
					sendReceiverBroadcast(extra);
					showUpdateDialog(extra);
			}
		}else{
			requestUpdateInfo();
		}
	}

	private void showUpdateDialog(Bundle extra) {
		LogHelper.logInfo(logTag, logTag + "===extraData===" + extra);
		extra.putBoolean("isManstart", isManualStart);
		Intent intent = new Intent(serviceContext,UpdateDialogActivity.class);
		intent.putExtras(extra);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK; stopping right after
		// the launch ends the check with this one dialog.
		startActivity(intent);
		// 目前服务使命结束
		stopSelf();
	}

	private void handleServerResponse(
			JSONObject response) {
		boolean needUpdate = response.optBoolean("update");
		LogHelper.logInfo(logTag, logTag
				+ "--> server response App is need to update? "
				+ needUpdate);
		// 获取更新信息，没有更新信息。服务使命结束
		if (needUpdate) {
			int onlineCode = response.optInt("code");
			boolean forced = response.optBoolean("forced");
			response.optString("md5");
			response.optInt("size");
			String url = response.optString("url");
			String tips = response.optString("tips");
			// 保存更新信息
			prefs.edit("updateCache").putInt("onlineVersionCode", onlineCode)
					.putString("updataDownUrl", url)
					.putString("updatatips", tips).putBoolean("isforced", forced)
					.commit();
			// The reply is cached before any dialog decision, so a later start can show it through
			// checkAppUpdate without the network.
			if (dialogEnabled) {// 显示有更新时，查看版本是否是用户曾选择跳过的版本，如果是就不做提示。
				int skipVerCode = prefs.getInt("updateVersionCode","versioncode", 0);
				// The dialog is suppressed only when all three hold: a manual start, a skipped
				// code above 0 and at least the online one, and a non-forced update; example:
				// online 120, skipped 120, manual and not forced shows nothing, while forced=true
				// shows it anyway.
				if (!(isManualStart && (skipVerCode > 0 && skipVerCode >= onlineCode) && !forced)) {
					// 检测本地apk文件的版本号，这里不做保存。
					PackageManager manager = getPackageManager();
					PackageInfo info = manager.getPackageArchiveInfo(HuanjiStorage.getDownloadDir(this)+ File.separator + "PhotoBank.apk",PackageManager.GET_ACTIVITIES);
					Bundle extras = new Bundle();
					// apk的下载地址和相关内容
					extras.putString("contentmsg", tips);
					extras.putString("url", url);
					LogHelper.logInfo(logTag, logTag + "===onLineCode===" + onlineCode);
					extras.putInt("onlineVersionCode", onlineCode);
	
					// 是否强制更新
					if (forced) {
						extras.putInt("updatetype", 1);
						// 本地文件存的apk版本号
						if (null != info) {
							int fileVersionCode = info.versionCode;
							if (onlineCode > fileVersionCode) {
								apkFile.delete();
							} else if (onlineCode == fileVersionCode) {
								extras.putInt("updatetype", 2);
							} else {
								apkFile.delete();
							}
						}
					} else {
						// 用户限制了流量更新，
						if(prefs.getInt("itcast", "update", 1) != 1){
						  // Any stored value other than 1 under "itcast"/"update" (default 1)
						  // drops a non-forced update with no broadcast and no dialog.
						  stopSelf();
						  return;
						}
						extras.putInt("updatetype", 0);
						// 本地文件存的apk版本号
						if (null != info) {
							int fileVersionCode = info.versionCode;
							if (onlineCode > fileVersionCode) {
								// 删除文件
								apkFile.delete();
							} else if (onlineCode == fileVersionCode) {
								// 已下载的apk与线上版本一致，提示安装
								extras.putInt("updatetype", 2);
							} else {
								apkFile.delete();
							}
						}
					}
					// isforced mirrors the server flag, while updatetype may have been raised to 2
					// for either kind.
					extras.putBoolean("isforced", forced);
					extras.putBoolean("updateApp", true);
					sendReceiverBroadcast(extras);
					showUpdateDialog(extras);
				}
			}
			// Reached in every update branch, including after showUpdateDialog or when the dialog
			// was suppressed.
			stopSelf();
		} else {
			// 没有版本更新，把广播发送出去
			Bundle extras = new Bundle();
			// "isnetError" false with "updateApp" false tells receivers the check succeeded and
			// the app is current.
			extras.putBoolean("isnetError", false);
			extras.putBoolean("updateApp", false);
			sendReceiverBroadcast(extras);
			stopSelf();
		}
	}
	
	private void requestUpdateInfo() {
		// Same request shape as the on-demand checker (version code, channel, token, package),
		// tagged 206 so onResult can match the reply.
		String user = SpUtil.getString3(serviceContext,"user_token", "");
		String channel = AppUtils.getChannel(serviceContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("ver",String.valueOf(AppUtils.getVersionCodeOf(serviceContext,getPackageName())));
		params.put("grp", channel);
		params.put("usr", user);
		params.put("pkg", serviceContext.getPackageName());
		NetDataManager dataManager = new NetDataManager(this);
		dataManager.sendRequest(ServerUrls.updatePolicyUrl, params,206, "app_update");
	}

	private void sendReceiverBroadcast(Bundle extras) {
		if (null == receiverIntent) {
			receiverIntent = new Intent("COM.CHECK.UPDATE.RECEIVER");
		}
		receiverIntent.putExtras(extras);
		sendBroadcast(receiverIntent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		prefs = PrefsCache.getInstance(getApplicationContext());
		apkFile = new File(HuanjiStorage.getDownloadDir(this) + File.separator+ "PhotoBank.apk");
		serviceContext = this;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// 检测应用升级
		if(intent!=null){
			// A start with a null intent or with neither flag runs no check and does not stop the
			// service here.
			if (intent.getBooleanExtra("isManstart", false)||intent.getBooleanExtra("isSettingstart", false)) {
				this.isManualStart = intent.getBooleanExtra("isManstart", false);
				checkAppUpdate();
				super.onStart(intent, 0);
			}
		}
	}

	@Override
	public void onResult(boolean success, JSONObject result,MyResponseError error, int requestCount) {
		switch (requestCount) {
		case 206:
			LogHelper.logInfo(logTag, logTag + "===parseNetWorkData===isSucced==="+ success);
			LogHelper.logInfo(logTag, logTag + "===parseNetWorkData===responseObj==="+ result);
			// 获取数据成功
			if (success) {
				handleServerResponse(result);
			} else {
				// On failure the service stops first and then broadcasts "isnetError" true, so
				// receivers can tell a network failure from "no update".
				stopSelf();
				// 网路错误: 把广播发出去
				Bundle extras = new Bundle();
				extras.putBoolean("isnetError", true);
				extras.putBoolean("updateApp", false);
				sendReceiverBroadcast(extras);
				return;
			}
			break;
		}
	}
}
