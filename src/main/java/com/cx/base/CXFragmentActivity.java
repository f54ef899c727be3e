package com.cx.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.cx.base.permission.PermissionCallback;
import com.cx.base.permission.PermissionManager;
import com.cx.base.widgets.DialogManager;
import com.cx.base.widgets.StyledDialog;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.utils.PermissionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base activity that logs page lifecycle events, reports resume and pause to the analytics agent,
 * and passes runtime-permission results to an optional PermissionCallback.
 */
public abstract class CXFragmentActivity extends FragmentActivity {
	public final String tag = getClass().getSimpleName();

	//----------------------------------------

	public Context context;

	protected PermissionManager permissionHelper;
	protected PermissionCallback permissionCallback;
	/**
	 * Makes sure the callback's permissions are requested at most once, on the first qualifying
	 * resume after onCreate.
	 */
	protected boolean firstResume;
	protected StyledDialog permissionDialog = null;

	//----------------------------------------

	protected void loadCommonData() {
		Thread thread = new CommonDataThread(this);
		thread.setName("CommonDataThread");
		thread.start();
	}

	//-----------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		//init permission param
		permissionHelper = PermissionManager.getInstance();

		firstResume = true;

		LogManager.logKeyValue("page-begin", "page", tag);
	}

	protected void setPermissionCallback(PermissionCallback permissionCallback) {
		// Below Marshmallow the callback is never stored, so onResume never requests permissions
		// and results are not forwarded to it.
		if (PermissionUtils.isAtLeastMarshmallow()) {
			this.permissionCallback = permissionCallback;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		Map<String, Boolean> results = permissionHelper.parseGrantResults(this, requestCode, permissions, grantResults);
		dispatchPermissionResult(requestCode, results);

		// Denied permissions whose rationale is no longer shown are saved, so the user is not
		// asked for them again.
		List<String> permList = new ArrayList<String>();
		for (Map.Entry<String, Boolean> entry : results.entrySet()) {
			String permission = entry.getKey();
			Boolean granted = entry.getValue();
			if (!granted && !PermissionUtils.shouldShowRationale(this, permission)) {
				permList.add(permission);
			}
		}
		if (permissionHelper != null) {
			permissionHelper.saveUnRemindPermissions(this, permList);
		}

		LogHelper.logInfo(tag, "onRequestPermissionsResult=>" + permissions.length);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// Must match the request code used in gotoAppPermissionSetting. The settings screen
			// returns no grant array, so results are re-read with null grantResults.
			case 109:

				if (permissionCallback != null) {
					String[] permissions = permissionCallback.getPermissions().toArray(new String[
							permissionCallback.getPermissions().size()
							]);
					Map<String, Boolean> results = permissionHelper.parseGrantResults(this, 109, permissions, null);
					dispatchPermissionResult(requestCode, results);
				}
				break;
		}
	}

	protected void gotoAppPermissionSetting() {

		Uri packageURI = Uri.parse("package:" + context.getApplicationInfo().packageName);
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
		// The result comes back through onActivityResult with request code 109.
		startActivityForResult(intent, 109);

		LogHelper.logInfo(tag, "gotoAppPermissionSetting():" + getPackageName() + "," + context.getApplicationInfo().packageName +
				"," + context.getApplicationContext().getPackageName());
	}

	@Override
	protected void onDestroy() {
		LogManager.logKeyValue("page-end", "page", tag);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		LogManager.logKeyValue("page-stop", "page", tag);
		super.onStop();
	}

	@Override
	protected void onResume() {
		LogManager.logKeyValue("page-resume", "page", tag);
		super.onResume();

		if (PermissionUtils.isAtLeastMarshmallow() && permissionCallback != null && permissionCallback.shouldShowRationale()) {
			// The flag is cleared before the request, so the request happens only once per
			// activity instance.
			if (firstResume) {
				firstResume = false;
				permissionHelper.requestPermissions(this, permissionCallback.getPermissions(), permissionCallback);
			}
		}

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	protected void showPermissionDialog(List<String> permList) {
		// The dialog is built once. Later calls do nothing while it exists.
		if (permissionDialog == null) {

			String permDescription = permissionHelper.getPermissionDescription(this, permList);
			// Drops everything from the last "/" onward, e.g. "Storage/Camera/" becomes
			// "Storage/Camera". The description must contain a "/".
			permDescription = permDescription.substring(0, permDescription.lastIndexOf("/"));

			String message = String.format(getString(StringRes.activity_permission_tip), permDescription);
			permissionDialog = DialogManager.showCenterDialog(this, getText(StringRes.permission_failed), message,
					null, null, getString(StringRes.goto_setting),
					new GotoSettingsListener(this), null);
			// Cannot be cancelled, so the only way out is the settings button.
			permissionDialog.setCanceledOnTouchOutside(false);
			permissionDialog.setCancelable(false);

			if (permissionDialog != null && !permissionDialog.isShowing()) {
				permissionDialog.show();
			}
		}
	}

	/**
	 * A storage grant starts background loading of common data before the callback sees the
	 * results.
	 */
	private void dispatchPermissionResult(int requestCode, Map<String, Boolean> results) {
		Boolean readStorage = results.get(Manifest.permission.READ_EXTERNAL_STORAGE);
		if (readStorage != null && readStorage) {
			LogHelper.logInfo(tag, "Storage permission granted load common data!");
			loadCommonData();
		}

		if (permissionCallback != null) {
			// If the callback's list contains Settings.ACTION_MANAGE_WRITE_SETTINGS, a separate
			// write-settings request is started.
			if (permissionCallback.getPermissions().contains(Settings.ACTION_MANAGE_WRITE_SETTINGS)) {
				permissionHelper.requestWriteSettings(this);
			}

			permissionCallback.onPermissionResult(requestCode, results);
		}
	}
}
