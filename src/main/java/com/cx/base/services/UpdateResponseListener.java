/*
 * Handles the server's reply to the update check made by CXUpdateDialogService. When the reply
 * reports an update, the version code, url, tips and forced flag are cached under updateCache so
 * that later checks can take the cached path. If showUpdateDialog is set, dialog arguments are
 * then built and the dialog is launched. Every other outcome stops the service.
 */
package com.cx.base.services;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.volley.Response;
import com.cx.tools.log.LogHelper;

import org.json.JSONObject;

class UpdateResponseListener implements Response.Listener<JSONObject> {

	final CXUpdateDialogService dialogService;

	UpdateResponseListener(CXUpdateDialogService dialogService) {
		this.dialogService = dialogService;
	}

	@Override
	public void onResponse(JSONObject response) {
		// optBoolean yields false when the update key is missing, which is handled as no update.
		boolean appQueryNeedUpdate = response.optBoolean("update");
		LogHelper.logError(
				"info",
				this.dialogService.tag
						+ "--> server response App is need to update? "
						+ appQueryNeedUpdate);
		if (appQueryNeedUpdate) {
			int code = response.optInt("code");
			boolean isforced = response.optBoolean("forced");
			String md5 = response.optString("md5");
			int size = response.optInt("size");
			String url = response.optString("url");
			String tips = response.optString("tips");
			// Cached before any dialog decision, so a later check whose installed version is below
			// code builds its dialog from these values.
			this.dialogService.settingsCache.edit("updateCache")
					.putInt("onlineVersionCode", code)
					.putString("updataDownUrl", url)
					.putString("updatatips", tips)
					.putBoolean("isforced", isforced).commit();
			if (CXUpdateDialogService.showUpdateDialog) {
				PackageManager pm = dialogService.getPackageManager();
				PackageInfo info = pm.getPackageArchiveInfo(
						dialogService.dataDir + "换机精灵.apk", PackageManager.GET_ACTIVITIES);
				Bundle args = new Bundle();
				args.putString("contentmsg", tips);
				args.putString("url", url);
				// Forced updates start as type 1. If an apk already at that path parses with a
				// version code at least equal to code, type 2 offers to install it; otherwise the
				// service's apkFile is deleted. For example, code 120 with a local 118 deletes the
				// file and stays at 1, while a local 120 gives 2.
				if (isforced) {
					args.putInt("updatetype", 1);
					if (info != null) {
						//本地安装包
						if (code > info.versionCode) {
							dialogService.apkFile.delete();

						} else {
							args.putInt("updatetype", 2);
						}
					}
				} else {
					// An optional update needs the itcast/update setting to equal 1 (its default)
					// and isCheckedToday to be false; otherwise the service stops without a
					// dialog.
					boolean isBaiDuTongji =  dialogService.settingsCache.
							getInt("itcast", "update", 1) == 1;
					if (!isBaiDuTongji) {
						dialogService.stopSelf();
						return;
					}
					if (!dialogService.isCheckedToday()) {
						args.putInt("updatetype", 0);
					} else {
						dialogService.stopSelf();
						return;
					}
				}
				dialogService.launchDialog(args);
			} else {
				dialogService.stopSelf();
			}
		} else {
			this.dialogService.stopSelf();
		}
	}
}
