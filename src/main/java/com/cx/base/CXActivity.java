package com.cx.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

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
 * Base activity of the plain (non-fragment) screens: logs page lifecycle events, reports resume and
 * pause to the analytics agent, and passes runtime-permission results to an optional
 * PermissionCallback. Sibling of CXFragmentActivity.
 */
public abstract class CXActivity extends Activity {
	public final String tag = getClass().getSimpleName();

	//----------------------------------------

	public Context context;

	protected PermissionManager permissionHelper;
	protected PermissionCallback permissionCallback;
	protected boolean firstResume;
	protected StyledDialog permissionDialog = null;

	//----------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		permissionHelper = PermissionManager.getInstance();

		firstResume = true;

		LogManager.logKeyValue("page-begin", "page", tag);
	}

	protected void setPermissionCallback(PermissionCallback permissionCallback) {
		if (PermissionUtils.isAtLeastMarshmallow()) {
			this.permissionCallback = permissionCallback;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		Map<String, Boolean> results = permissionHelper.parseGrantResults(this, requestCode, permissions, grantResults);

		List<String> permList = new ArrayList<String>();
		List<String> deniedList = new ArrayList<String>();
		for (Map.Entry<String, Boolean> entry : results.entrySet()) {
			if (!entry.getValue()) {
				deniedList.add(entry.getKey());
				if (!PermissionUtils.shouldShowRationale(this, entry.getKey())) {
					permList.add(entry.getKey());
				}
			}
		}
		permissionHelper.saveUnRemindPermissions(this, permList);

		if (permissionCallback != null) {
			if (deniedList.isEmpty()) {
				new PermissionResultThread(this, requestCode, results).start();
			} else {
				showPermissionDialog(deniedList);
			}
		}

		LogHelper.logInfo(tag, "onRequestPermissionsResult=>" + permissions.length);
	}

	/**
	 * Asks again for the permissions of the callback.
	 */
	protected void onPermissionRetryClick() {
		if (permissionCallback != null) {
			permissionHelper.requestPermissions(this, permissionCallback.getPermissions(), permissionCallback);
		}
	}

	/**
	 * The user gave up: the callback gets the denied permissions.
	 */
	protected void onPermissionDismissClick() {
		if (permissionCallback != null) {
			List<String> denied = new ArrayList<String>();
			for (String permission : permissionCallback.getPermissions()) {
				if (!PermissionUtils.hasPermission(this, permission)) {
					denied.add(permission);
				}
			}
			permissionCallback.onPermissionsDenied(124, denied);
		}
	}

	protected void showPermissionDialog(List<String> permList) {
		if (permissionDialog != null) {
			permissionDialog.dismiss();
			permissionDialog = null;
		}
		if (permissionDialog == null) {
			String permDescription = permissionHelper.getPermissionDescription(this, permList);
			permDescription = permDescription.substring(0, permDescription.lastIndexOf("/"));

			String message = String.format(getString(StringRes.activity_permission_tip), permDescription);
			permissionDialog = DialogManager.showCenterDialog(this, getText(StringRes.permission_failed), message,
					getString(StringRes.confirm), new ClickRetryListener(this), getString(StringRes.cancel), new ClickDismissListener(this), null);
			permissionDialog.setCanceledOnTouchOutside(false);
			permissionDialog.setCancelable(false);
		}
		if (!permissionDialog.isShowing()) {
			permissionDialog.show();
		}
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
}
