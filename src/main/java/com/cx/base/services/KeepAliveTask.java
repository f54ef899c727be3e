/*
 * Periodic timer job for CXActService that refreshes a private album key, calls keepAlive on the
 * service's helper, and triggers the cycle-based policy and holiday-data updates. When the
 * phone-state permission allows, it also schedules a daily pre-download. Two further checks run
 * only in one package, and the shortcut check runs on every tick.
 */
package com.cx.base.services;

import android.Manifest;

import com.cx.base.download.PreDownloadManager;
import com.cx.base.util.CycleCheckedUtils;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.tools.base.JieRiDataHelper;
import com.cx.tools.base.PolicyHelper;
import com.cx.tools.base.TidyPolicyHelper;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PermissionUtils;

import java.util.TimerTask;

class KeepAliveTask extends TimerTask {

	final CXActService service;

	KeepAliveTask(CXActService service) {
		this.service = service;
	}

	@Override
	public void run() {
		PrivateAlbumKeys.fetchPrivateAlbumKey();
		service.helper.keepAlive();
		// Packages whose name contains "tidy" also run the tidy policy update, with an interval
		// argument of 600.
		if (service.context.getPackageName().contains("tidy")) {
			TidyPolicyHelper.cycleUpdateIfDue(service.getApplicationContext(),
					600);
			LogHelper.logInfo(service.tag, "tidy");
		} else {
			LogHelper.logInfo(service.tag, "!!!tidy"
					+ service.context.getPackageName());
		}
		PolicyHelper.cycleUpdateIfDue(service.getApplicationContext(), 600);
		JieRiDataHelper.cycleUpdateIfDue(service.getApplicationContext(), 3600);
		// The daily pre-download is scheduled only while READ_PHONE_STATE is granted.
		if (PermissionUtils.hasPermission(service.context,
				Manifest.permission.READ_PHONE_STATE)) {
			PreDownloadManager.scheduleDailyPreDownload(service
					.getApplicationContext());
		}
		// Only the com.cx.photo package runs these two checks; their interval arguments work out
		// to 7200 and 172800.
		if ("com.cx.photo".equals(service.getPackageName())) {
			CycleCheckedUtils.checkJieRiCycle(service.context, 60 * 60 * 2);
			CycleCheckedUtils.checkPhotoTidyCycle(service.context, 60 * 60 * 24 * 2);
		}
        // The shortcut check runs on every tick for every package, with false passed as its flag.
        CycleCheckedUtils.checkShortcuts(service.context,false);
	}
}
