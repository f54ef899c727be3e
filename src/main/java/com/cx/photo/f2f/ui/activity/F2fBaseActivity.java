/*
 * Base for the F2f screens. onCreate keeps the screen on and registers an ExitReceiver for the
 * "EXIT" action, which onDestroy unregisters, so sendExitBroadcast reaches every such screen that
 * is still alive. The class also owns one lazily created LoadingDialog: both showProgress
 * overloads share it, and dismissProgress and onDestroy close it. A title-bar helper wires up the
 * back button.
 */
package com.cx.photo.f2f.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.widgets.LoadingDialog;
import com.cx.photo.f2f.ExitReceiver;
import com.cx.photo.f2f.ViewIds;

public class F2fBaseActivity extends CXActivity {
	public LoadingDialog progressDialog;
	private ExitReceiver exitReceiver;

	private void registerExitReceiver() {
		exitReceiver = new ExitReceiver(this);
		// This action string must match the one sent by sendExitBroadcast.
		IntentFilter intentFilter = new IntentFilter("EXIT");
		registerReceiver(exitReceiver, intentFilter);
	}

	/**
	 * 发送退出广播
	 */
	public void sendExitBroadcast(Context context) {
		Intent intent = new Intent();
		intent.setAction("EXIT");
		context.sendBroadcast(intent);
	}

	/**
	 * 显示默认的加载对话框
	 */
	public LoadingDialog showProgress() {
		// Returns null while the activity is finishing, so callers that use the returned dialog
		// must check for null.
		if (isFinishing()) {
			return null;
		}
		// The dialog is created only once, so these cancel settings apply only if this overload
		// creates it first.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(context);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(true);
			progressDialog.setBackCancelable(true);
		}
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * 显示默认的加载对话框
	 */
	public LoadingDialog showProgress(String msg) {
		if (isFinishing()) {
			return null;
		}
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(context);
			progressDialog.setBackCancelable(true);
		}

		// The message is set on every call, so a dialog created by the other overload also gets
		// it.
		progressDialog.setMessage(msg);
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * 初始化标题栏和返回按钮
	 */
	public void initTitleBar(String title) {
		TextView titleTv = (TextView) findViewById(ViewIds.title);
		// The title and back button are optional; layouts without them pass through these null
		// checks untouched.
		if (null != titleTv) {
			titleTv.setText(title);
		}
		ImageView backBtn = (ImageView) findViewById(ViewIds.back_btn);
		if (null != backBtn) {
			backBtn.setOnClickListener(new BackClickListener(this));
		}
	}

	/**
	 * 关闭加载对话框
	 */
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		registerExitReceiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != exitReceiver) {
			unregisterReceiver(exitReceiver);
		}
		dismissProgress();
		// The dialog is dismissed before the reference is dropped, so its window is not left open
		// after the activity is gone.
		progressDialog = null;
	}

}
