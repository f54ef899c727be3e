/*
 * Runs the app-update flow as a dialog-styled activity. onCreate reads the launch extras, shows an
 * UpdateDialogFragment whose type follows updatetype, and listens for "COM.CHECK.UPDATE.PROGRESS"
 * broadcasts. The dialog's onConfirm and onCancel callbacks drive the flow: starting
 * UpdateApkService downloads, showing the progress dialog, installing the saved APK through a
 * FileProvider, storing the prompt date and, for manual checks, the online version, and posting
 * FORCE_UPDATE_CLOSED for forced updates. The back key is consumed, so the flow ends only through
 * the dialog.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.FileProvider;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.cx.base.CXActivity;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.base.util.PrefsCache;
import com.cx.base.util.ToastUtils;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.dialog.DialogCallback;
import com.cx.module.photo.dialog.UpdateDialogFragment;
import com.cx.module.services.UpdateApkService;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;
import com.cx.module.photo.safebox.CloudUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UpdateDialogActivity extends CXActivity implements DialogCallback {

	/**
	 * Registered in onCreate for progress broadcasts and unregistered in onDestroy.
	 */
	private UpdateReceiver progressReceiver;

	/**
	 * Reused across sends, so extras put on it earlier stay alongside the new ones.
	 */
	private Intent updateBroadcast = null;

	Context context;

	/**
	 * True between onCreate and onDestroy; it is static, so the value is shared rather than held
	 * per instance.
	 */
	public static boolean isActive = false;

	/** 安装包文件 */
	private File apkFile;
	/** 是否是强制升级 **/
	private Boolean isForced;
	/**升级包URL**/
	private String downloadUrl;
	/**升级版本号**/
	private int onlineVersionCode;

	private final String tag = UpdateDialogActivity.class.getSimpleName();

	private final int stateIdle = 0;

	@SuppressWarnings("unused")
	private final int stateChecking = 1;

	@SuppressWarnings("unused")
	private final int stateInstall = 2;

	@SuppressWarnings("unused")
	private final int stateRetry = 3;

	private boolean isManualStart = false; // 手动更新？

	/**下载更新日期的格式*/
	private SimpleDateFormat dateFormat;

	/**更新对话框tag**/
	private final String fragmentTag = "frag";

	/**
	 * dialogType selects the UpdateDialogFragment variant and dialogArgs supplies its texts; both
	 * are set just before showUpdateDialog, which reads them.
	 */
	int dialogType = 0;
	Bundle dialogArgs = null;

	/**
	 * Receives message 3, which onConfirm sends when a mobile connection is detected.
	 */
	private Handler handler = new UpdateMessageHandler(this);

	/**发送更新广播**/
	private void sendUpdateBroadcast(Bundle intent){
		if (updateBroadcast == null) {
			updateBroadcast = new Intent("COM.CHECK.UPDATE.RECEIVER");
		}
		updateBroadcast.putExtras(intent);
		sendBroadcast(updateBroadcast);
	}

	/** 获得Intent传递的参数 */
	private void parseIntentExtras() {
		// The launch intent must carry extras; every value below is read from them.
		Bundle bunde = getIntent().getExtras();
		isManualStart = bunde.getBoolean("isManstart");
		String contentmsg = bunde.getString("contentmsg");
		onlineVersionCode = bunde.getInt("onlineVersionCode");
		LogHelper.logInfo(tag, tag+"===contentmsg==="+contentmsg);
		LogHelper.logInfo(tag, tag+"===onLineCode==="+onlineVersionCode);
		// updatetype defaults to -1, which matches no case, so no dialog is shown.
		int updateType = bunde.getInt("updatetype", -1);
		this.updateType = updateType;
		LogHelper.logInfo(tag, tag+"===updatetype==="+updateType);
		downloadUrl = bunde.getString("url");
		isForced = bunde.getBoolean("isforced");
		switch (updateType) {
		// Types 0 and 1 build the same texts and differ only in dialog type (1 versus 0); type 2
		// shows dialog type 4 for installing an already downloaded package.
		case 0:
			//提示更新对话框
			dialogType = 1;
			dialogArgs = new Bundle();
			// context is assigned in onCreate before this method runs.
			dialogArgs.putString("title", context.getResources().getString(PhotoResourceIds.update_title));
			dialogArgs.putString("titleMessage", context.getResources().getString(PhotoResourceIds.update_title_wifi));
			dialogArgs.putString("titleMessageDown", contentmsg);
			showUpdateDialog();
			break;
		case 1:
			dialogType = 0;
			dialogArgs = new Bundle();
			dialogArgs.putString("title", context.getResources().getString(PhotoResourceIds.update_title));
			dialogArgs.putString("titleMessage", context.getResources().getString(PhotoResourceIds.update_title_wifi));
			dialogArgs.putString("titleMessageDown", contentmsg);
			showUpdateDialog();
			break;
		case 2:
			LogHelper.logInfo(tag, tag+"===有新的安装包===直接安装APK");
			dialogType = 4;
			dialogArgs = new Bundle();
			dialogArgs.putBoolean("isMandatory", isForced);
			dialogArgs.putString("title", context.getResources().getString(PhotoResourceIds.update_title));
			dialogArgs.putString("titleMessageDown", contentmsg);
			showUpdateDialog();
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	final void showUpdateDialog() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Any dialog already shown under the same tag is removed in the same transaction, so only
		// one update dialog is on screen.
		Fragment prev = getFragmentManager().findFragmentByTag(fragmentTag);
		if (prev != null) {
			ft.remove(prev);
		}
		updateDialogFragment = UpdateDialogFragment.newInstance(dialogType, dialogArgs);
		// Not cancelable, so the dialog closes only through its own buttons and callbacks.
		updateDialogFragment.setCancelable(false);
		updateDialogFragment.show(ft, fragmentTag);
	}

	private int updateType;

	UpdateDialogFragment updateDialogFragment;

	private void postForceUpdateClosed() {
		// Tells subscribers on the default EventBus that the forced-update flow has closed.
		ModuleEvent event = ModuleEventFactory.createTypeEvent(ModuleEvent.Type.FORCE_UPDATE_CLOSED);
		EventBus.getDefault().post(event);
	}

	public void installApk() {
		// When the APK is missing, it restarts the download and brings the main screen forward
		// with needFinish set; otherwise it opens the package installer on the file.
		if (!apkFile.exists()) {
			ToastUtils.showToast(context, PhotoResourceIds.app_install_error_toast);
			startDownloadService(context, downloadUrl);
			Intent intent = new Intent("com.cx.main");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("needFinish", true);
			startActivity(intent);
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW);
			// The read grant lets the installer open the FileProvider URI, whose authority is the
			// package name plus ".fileprovider".
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			i.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile),
					"application/vnd.android.package-archive");
			context.startActivity(i);
		}
	}

	@Override
	public void onConfirm(int type) {
		// type is the confirmed dialog type: 0 and 1 are update prompts, 2 downloads without a
		// network check, and 4 is the install dialog.
		switch (type) {
			case 0: {
				// 如果是移动网络下载则下载，若果是wifi可以下载的时候仍可以下载
				if (NetworkUtils.isMobileConnected(context)) {
					handler.sendEmptyMessage(3);
				} else {
					startDownloadService(context, downloadUrl);
					dialogType = 3;
					dialogArgs = new Bundle();
					dialogArgs.putBoolean("isMandatory", isForced);
					showUpdateDialog();
				}
				break;
			}case 1: {
				// 如果是移动网络下载则下载，若果是wifi可以下载的时候仍可以下载
				if (NetworkUtils.isMobileConnected(context)) {
					handler.sendEmptyMessage(3);
				} else {
					startDownloadService(context, downloadUrl);
					// The formatter is created lazily and shared by every branch; it yields a
					// day-precision string saved under updateCache/updatedate.
					if (dateFormat == null) {
						dateFormat = new SimpleDateFormat("yyyy-MM-dd",
								Locale.getDefault());
					}
					String dateString = dateFormat.format(new Date());
					PrefsCache.getInstance(context).save("updateCache",
							"updatedate", (Object) dateString);
					// Switching to type 3 shows the download-progress dialog, carrying only the
					// mandatory flag.
					dialogType = 3;
					dialogArgs = new Bundle();
					dialogArgs.putBoolean("isMandatory", isForced);
					showUpdateDialog();
				}
				break;
			}case 2: {
				// wifi下
				startDownloadService(context, downloadUrl);
				if (dateFormat == null) {
					dateFormat = new SimpleDateFormat("yyyy-MM-dd",
							Locale.getDefault());
				}
				String dateString = dateFormat.format(new Date());
				PrefsCache.getInstance(context).save("updateCache",
						"updatedate", (Object) dateString);
				dialogType = 3;
				dialogArgs = new Bundle();
				dialogArgs.putBoolean("isMandatory", isForced);
				showUpdateDialog();
				break;
			}case 4:
				installApk();
				if (isForced) {
					postForceUpdateClosed();
				}
				finish();
				break;
		}
	}

	@Override
	public void onCancel(int requestCode, String tips) {
		Bundle bundle = new Bundle();
		// requestCode is the type of the dialog being dismissed.
		switch (requestCode) {
			case 1:
			case 2: {
				if (isForced) {
					postForceUpdateClosed();
				}
				if (dateFormat == null) {
					dateFormat = new SimpleDateFormat("yyyy-MM-dd",
							Locale.getDefault());
				}
				String dateString = dateFormat.format(new Date());
				PrefsCache.getInstance(context).save("updateCache",
						"updatedate", (Object) dateString);
				LogHelper.logInfo(tag, tag+"===isManstart==="+isManualStart);
				LogHelper.logInfo(tag, tag+"===onLineCode==="+onlineVersionCode);
				// Only manual checks remember the online version code under updateVersionCode.
				if (isManualStart) {
					PrefsCache.getInstance(context).save("updateVersionCode",
							"versioncode", onlineVersionCode);
				}
				finish();
				break;
			}
			case 3: {
				// tips is the pressed button's text, compared with localized strings: retry
				// restarts the download, install runs installApk, and any other text ends the
				// flow.
				if (tips.equals(context.getResources().getString(PhotoResourceIds.tryAgain))) {
					startDownloadService(context, downloadUrl);
					if (dateFormat == null) {
						dateFormat = new SimpleDateFormat("yyyy-MM-dd",
								Locale.getDefault());
					}
					String dateString = dateFormat.format(new Date());
					PrefsCache.getInstance(context).save("updateCache",
							"updatedate", (Object) dateString);
					dialogType = 3;
					Bundle tryargs = new Bundle();
					tryargs.putBoolean("isMandatory", isForced);
					showUpdateDialog();
				} else if (tips.equals(context.getResources().getString(PhotoResourceIds.setUp))) {
					installApk();
					if (isForced) {
						postForceUpdateClosed();
					}
					finish();
				} else {
					// Automatic checks broadcast isHandDownFailure; manual checks post
					// FORCE_UPDATE_CLOSED, but only when the update is forced.
					if (!isManualStart) {
						bundle.putBoolean("isHandDownFailure", true);
						sendUpdateBroadcast(bundle);
					} else {
						if (isForced) {
							postForceUpdateClosed();
						}
					}
					// Lets the running download service stop once its work is done;
					// startDownloadService resets this to false.
					UpdateApkService.stopWhenDone = true;
					finish();
				}
				break;
			}case 4:
				LogHelper.logInfo(tag, tag+"===onLineCode==="+onlineVersionCode);
				if (isManualStart) {
					PrefsCache.getInstance(context).save("updateVersionCode",
							"versioncode", onlineVersionCode);
				}
				finish();
				break;
		}
	}

	/**
	 * 启动更新服务
	 * @param context
	 * @param url
	 */
	public synchronized void startDownloadService(Context context, String url) {
		// Reset on every start so that a stop request set in onCancel does not carry over to a new
		// download.
		UpdateApkService.stopWhenDone = false;
		Intent intent = new Intent(context, UpdateApkService.class);
		intent.putExtra("UPDATE_URL", url);
		// The download is written to a temp file named after the package, and the final file is
		// PhotoBank.apk, the same path installApk checks.
		intent.putExtra("DOWN_TEMP_PATH", CloudUtils.getDownloadDir(this.context)+File.separator+context.getPackageName() + "_PhotoBank.tmp");
		intent.putExtra("DOWNPATH", CloudUtils.getDownloadDir(this.context) + File.separator + "PhotoBank.apk");
		context.startService(intent);
	}

	@Override
	public void onTitleRightClick(int type) {
		// Posts FORCE_UPDATE_CLOSED for any dialog type.
		postForceUpdateClosed();
	}



	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Activity相关的生命周期
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.check_update_dialog);
		isActive = true;
		context = UpdateDialogActivity.this;
		// This path must match DOWNPATH in startDownloadService.
		apkFile = new File(CloudUtils.getDownloadDir(context) + File.separator
				+ "PhotoBank.apk");
		RelativeLayout layout = (RelativeLayout) findViewById(ViewIds.dialog_view);
		// An alpha of 40 out of 255 keeps the background mostly transparent.
		layout.getBackground().setAlpha(40);
		// Runs after context is set, because parsing reads resources through it.
		parseIntentExtras();
		progressReceiver = new UpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("COM.CHECK.UPDATE.PROGRESS");
		registerReceiver(progressReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(progressReceiver);
		isActive = false;
		if (handler != null) {
			// Dropping pending messages keeps queued handler work from reaching a destroyed
			// activity.
			handler.removeCallbacksAndMessages(null);
		}
		// Only a dialog that is still showing is dismissed.
		if (updateDialogFragment != null && (updateDialogFragment.getDialog() != null && updateDialogFragment.getDialog().isShowing())) {
			updateDialogFragment.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so it does not close the activity.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


}
