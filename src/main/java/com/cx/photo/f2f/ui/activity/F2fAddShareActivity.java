/*
 * Join-group screen. A finished code is matched against an access point picked on the manual-add
 * screen, or, if none was picked, against the current Wi-Fi name. A match with the current Wi-Fi
 * goes straight to the download screen, and a match with the picked access point connects to it
 * through shareManager.connectAp. Otherwise a scan task starts together with a countdown task. The
 * picked access point arrives through onActivityResult under request code 10000.
 */
package com.cx.photo.f2f.ui.activity;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.cx.base.util.ToastUtils;
import com.cx.module.huanji.ap.AccessPoint;
import com.cx.module.huanji.session.TimedTask;
import com.cx.photo.f2f.F2fStringIds;
import com.cx.photo.f2f.ViewIds;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class F2fAddShareActivity extends CommentShareActivity {
	TimedTask countdownTask;
	AtomicBoolean connecting = new AtomicBoolean(false);
	private AccessPoint selectedAp;
	Handler handler = new Handler();

	void connectAp(AccessPoint selectedAcessPoint, String password) {
		if (null != selectedAcessPoint) {
			// Set before connecting; checkAndConnect clears it when it starts a new scan task.
			connecting.set(true);
			shareManager.connectAp(selectedAcessPoint, password, new EnterGroupCallback(this));
		}
	}

	/**
	 * 输入完群号之后：若当前连接的wifi与输入一致，直接进入下载；否则显示加载框并加群
	 * 
	 * @param accessPointName
	 */
	private void checkAndConnect(String accessPointName) {
		WifiInfo wifiInfo = shareManager.getWifiInfo();
		if (wifiInfo != null && wifiInfo.getSSID() != null) {
			// stripPrefix is applied so the SSID is compared in the same form the user typed.
			String editGroupName = shareManager.stripPrefix(wifiInfo.getSSID());
			if (null != accessPointName && accessPointName.equals(editGroupName)) {
				// 如果名称相等直接进入下载。
				shareManager.apName = accessPointName;
				startDownload(false, shareManager.apName, "0");
				return;
			}
		}

		// 弹出框，加群
		showProgress();
		connecting.set(false);
		shareManager.startTask(new AccessPointListCallback(this, accessPointName));
		// This calls this class's own private showKeyboard, not the one in CommentShareActivity,
		// because private methods are not overridden. It starts the countdown instead of moving
		// the keypad.
		showKeyboard();
	}

	private void initViews() {
		// This local variable shadows the inherited tipsText. It runs after the base onCreate, so
		// both the base views and these extra views get set up.
		TextView tipsText = (TextView) findViewById(ViewIds.tips_tv2);
		tipsText.setVisibility(View.VISIBLE);
		TextView addGroupBtn = (TextView) findViewById(ViewIds.add_group_btn);
		addGroupBtn.setVisibility(View.VISIBLE);
		addGroupBtn.setOnClickListener(this);
	}

	/**
	 * 启动倒计时任务
	 */
	private void showKeyboard() {
		// The null check keeps only one countdown running; onDestroy cancels it and clears the
		// field.
		if (null == countdownTask) {
			countdownTask = new GroupStateAdapter(this);
			countdownTask.start(15, 1000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public void onPasswordEntered(String input) {
		if (!PhoneInfoHelper.isEmptyText(input)) {

			// Without a picked access point, the typed code is treated as the group name to look
			// for.
			if (null == selectedAp || PhoneInfoHelper.isEmptyText(selectedAp.getSSID())) {
				// 未手动选择热点
				checkAndConnect(input);
				return;
			}

			String editGroupName = shareManager.stripPrefix(selectedAp.getSSID());
			// The typed code must equal the picked SSID without its prefix, and it is then also
			// passed as the password.
			if (!PhoneInfoHelper.isEmptyText(editGroupName) && editGroupName.equals(input)) {
				// 如果名称相等直接连接该热点。
				showProgress();
				connectAp(selectedAp, input);
			} else {
				// 重置输入
				resetInput();
				ToastUtils.showToast(context, F2fStringIds.f2f_add_enter_err);
			}
		}
	}

	/**
	 * 从手动加群返回。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10000 matches the request code used in onClick when the manual-add screen is opened.
		if (requestCode == 10000 && resultCode == RESULT_OK) {
			if (data != null)
				// 获取从手动加群中传过来的结果对象。
				selectedAp = data.getParcelableExtra("ap_data");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ViewIds.add_group_btn) {
			Intent intent = new Intent(F2fAddShareActivity.this, F2fManualAddActivity.class);
			startActivityForResult(intent, 10000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != countdownTask) {
			countdownTask.cancel();
			countdownTask = null;
		}

		handler = null;
	}

}
