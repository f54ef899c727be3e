/*
 * Decides in the background whether to offer a shortcut for the photo activity, then acts on the
 * UI thread. A result of 0 installs the shortcut silently through BackgroundTask. A result of 1
 * asks in a confirmation dialog and, if confirmed, installs on a new thread. Any other value calls
 * startDynamicTask. The background step builds the shortcut intent, checks whether the shortcut
 * exists, and reads a skip flag and a configured count; an existing shortcut or the skip flag
 * forces -1. It also fills in intentClass, which both install paths use.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.base.util.ConfigSwitches;
import com.cx.base.util.LogReporter;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.LaunPackUtil;
import com.cx.tools.utils.ShortcutUtil;

class ShortcutCheckTask extends AsyncTask<Void, Void, Integer> {
	final PhotoMainActivity activity;

	ShortcutCheckTask(PhotoMainActivity activity) {
		this.activity = activity;
	}

	protected Integer doInBackground(Void... params) {
		return checkInBackground(params);
	}

	protected Integer checkInBackground(Void... params) {
		// 如果Activity被销毁，则退出后台加载
		if (activity.isFinishing())
			return -1;

		LogHelper.logInfo(activity.tag, ",checkCreateShortCut mIntentClass="
				+ activity.intentClass);
		// Defaults intentClass so that the built intent, the existence query and a later install
		// all name the same activity.
		if (activity.intentClass == null) {
			activity.intentClass = PhotoMainActivity.class;
		}
		Intent shortCutIntent = ShortcutUtil.buildShortcutIntent(activity.context, activity.photoTimeText, 
				(byte) 5, activity.intentClass);
		int shortcutExist = ShortcutUtil.queryShortcutType(activity.context, activity.photoTimeText,
                shortCutIntent);

		boolean skipDialog = LaunPackUtil.readShortCutToSdCard(activity.context,
				(byte) 5);

		// The count configured for the "photo_sdk_dialog_enter" key becomes the result unless it
		// is overridden below; only 0 and 1 get special handling.
		int mShortCutCount = ConfigSwitches.getShortCutCount(activity.context,
				"photo_sdk_dialog_enter");

		// Example: an existing shortcut (type 1) with a configured count of 1 gives -1, so no
		// dialog appears and startDynamicTask runs.
		if (skipDialog || shortcutExist == 1) {
			mShortCutCount = -1;
		}
		return Integer.valueOf(mShortCutCount);
	}

	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		if(activity.isFinishing()){
			return ;
		}
		// Unboxing is fine because checkInBackground returns a non-null Integer on every path.
		switch (result.intValue()) {
		case 0:// 值为0时启动新任务，在后台添加快捷方式
			activity. backgroundTask= new BackgroundTask(activity);
			activity.backgroundTask.execute();
			break;
		case 1:// 为1的时候弹窗添加快捷方式
			try {
				View mContentView = LayoutInflater.from(activity.context).inflate(
						LayoutIds.p_title_content_delete, null);
				((TextView) mContentView.findViewById(ViewIds.info))
						.setText(activity.context.getText(PhotoResourceIds.photo_create_dialog));
				StyledDialog confirmDialog = ConfirmDialogs
						.showConfirmDialog(
								activity.context,
								activity.getString(PhotoResourceIds.photo_create_dialog_title),
								mContentView, activity.getString(PhotoResourceIds.confirm),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The install runs on a new thread, while the event and
										// the toast go back through runOnUiThread because the
										// toast is UI work.
										new Thread(new Runnable() {
											public void run() {
												// Checked again because the activity may finish
												// between the click and this thread running.
												if (activity.isFinishing()) {
													return;
												}
												ShortcutUtil.installShortcut(
														activity.context,
														(byte) 5,
														activity.photoTimeText,
														PhotoDrawables.photo_app_icon,
														null,
														activity.intentClass);

												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														LogReporter.uploadEvent( 
																"PhotoApp", "TimesPhoto");
														Toast.makeText(
																activity.context.getApplicationContext(),
																activity.getString(PhotoResourceIds.photo_create_toast, 
																		activity.photoTimeText),
																Toast.LENGTH_SHORT).show();
														LogHelper.logInfo(activity.tag,
																"onAnalysisEnd,invoking create photo shortcut!");
													}
												});
											}
										}).start();
										dialog.dismiss();
									}
								}, activity.getString(PhotoResourceIds.cancel),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}, false);
				confirmDialog.setCanceledOnTouchOutside(true);
				confirmDialog.setCancelable(false);
				// Avoids showing a dialog window on an activity that is finishing.
				if (!activity.isFinishing())
					confirmDialog.show();
			} catch (Exception e) {
				LogHelper.logInfoArgs("fan-main", new Object[]{"看看什么异常："+e});
			}
			break;
		// Any other value, including -1 for an existing shortcut or the skip flag, starts the
		// dynamic task.
		default:
			activity.startDynamicTask();
		}
	}
}
