/*
 * Decides whether to show the update dialog, and acts only when started with the isManstart extra,
 * using update details cached under the updateCache preference group. If the cached online version
 * code is newer than the installed one, dialog arguments are built from the cache; otherwise the
 * server is asked. In that case UpdateResponseListener or UpdateErrorListener finish the work
 * through this service's package-visible fields. Each branch here and in those listeners ends in
 * stopSelf, either directly or after launchDialog starts CXUpdateDialogActivity.
 */
package com.cx.base.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.volley.Response;
import com.cx.base.CXService;
import com.cx.base.config.ServerUrls;
import com.cx.base.ui.CXUpdateDialogActivity;
import com.cx.base.util.PrefsCache;
import com.cx.base.util.RequestManager;
import com.cx.tools.c.UserCache;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.HuanjiStorage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class CXUpdateDialogService extends CXService {

	/**
	 * Storage directory path from HuanjiStorage; file names are appended directly, so it is used
	 * as a path prefix.
	 */
	String dataDir;
	PrefsCache settingsCache;

	/**
	 * Static flag read by UpdateResponseListener; while it is false, a server-reported update is
	 * cached but no dialog is launched.
	 */
	public static boolean showUpdateDialog = false;
	private Response.Listener<JSONObject> successListener = null;
	private Response.ErrorListener errorListener = null;
	File apkFile;
	private SimpleDateFormat dateFormat;

	/**
	 * Creates each volley listener once and reuses it on later checks.
	 */
	private void initListeners() {
		if (successListener == null) {
			successListener = new UpdateResponseListener(this);
		}
		if (errorListener == null) {
			errorListener = new UpdateErrorListener(this);
		}
	}

	private Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		settingsCache = PrefsCache.getInstance(getApplicationContext());
		dataDir = HuanjiStorage.getHuanjiDirPath(this);
		// The apk file name depends on whether the package name contains "tidy".
		String apkFileName = this.getPackageName().contains("tidy") ? "松鼠整理.apk"
				: "换机精灵.apk";
		apkFile = new File(dataDir + apkFileName);
		context = this;
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			// Only an explicit manual start runs a check; a null intent or any other start stops
			// the service at once.
			boolean isManStart = intent.getBooleanExtra("isManstart", false);
			if (isManStart) {
				this.checkUpdate();
				super.onStart(intent, 0);
			} else {
				this.stopSelf();
			}
		} else {
			this.stopSelf();
		}
	}

	private void checkUpdate() {
		// The default of 0 stands for nothing cached, so the installed version is never smaller
		// and the server is queried instead.
		int onlineVersionCode = settingsCache.getInt("updateCache","onlineVersionCode", 0);
		int versionCode = AppUtils.getVersionCodeOf(context,context.getPackageName());
		if (versionCode < onlineVersionCode) {
			Bundle args = new Bundle();
			String updatatips = settingsCache.getString("updateCache","updatatips", "");
			args.putString("contentmsg", updatatips);
			String url = settingsCache.getString("updateCache","updataDownUrl", "");
			args.putString("url", url);
			boolean isforced  = settingsCache.getBoolean("updateCache","isforced", false);
			// Forced updates ignore the once-a-day limit: updatetype 2 when isInstall is set in
			// the cache, otherwise 1.
			if (isforced) {
				boolean isInstall = settingsCache.getBoolean("updateCache","isInstall", false);
				if (isInstall) {
					args.putInt("updatetype", 2);
				} else {
					args.putInt("updatetype", 1);
				}
			} else {
				// Optional updates are skipped when isCheckedToday matches the stored updatedate;
				// updatetype 0 selects the optional dialog.
				if (isCheckedToday()) {
					this.stopSelf();
					return;
				} else {
					args.putInt("updatetype", 0);
				}
			}

			launchDialog(args);
		} else {
			initListeners();
			requestUpdate(successListener, errorListener);
		}
	}

	/**
	 * Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK; the service then stops
	 * because the activity takes over.
	 */
	final void launchDialog(Bundle args) {
		Intent intent = new Intent(context, CXUpdateDialogActivity.class);
		intent.putExtras(args);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
		this.stopSelf();
	}

	/**
	 * Compares the stored updatedate text with today's date formatted as yyyy-MM-dd in the default
	 * locale, ignoring case; an empty stored value never matches, since the formatted date is
	 * never empty.
	 */
	final boolean isCheckedToday() {
		String dateText = settingsCache.getString("updateCache","updatedate", "");
			if (dateFormat == null) {
				dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd", Locale.getDefault());
			}
			return dateText.equalsIgnoreCase(dateFormat.format(new Date()));
	}

	private void requestUpdate(Response.Listener<JSONObject> successListener,
			Response.ErrorListener vollerrorListener) {
		// These key names go to buildQuery together with four values in the same order: version
		// code, channel, user id and package name.
		String delimiters[] = new String[] { "ver", "grp", "usr", "pkg", };
		String channel = AppUtils.getChannel(context);
		RequestManager requestManager = RequestManager.getInstance();
		requestManager.init(context);
		String query = requestManager.buildQuery(delimiters,
				AppUtils.getVersionCodeOf(this, getPackageName())+"",
				channel, UserCache.userId,
				context.getPackageName());
		// The built query is appended to checkForUpdateUrl, and the reply goes to the listeners
		// passed in here.
		String url = ServerUrls.checkForUpdateUrl + query;
		requestManager.getRequest(url, successListener, vollerrorListener);
	}



}
