/*
 * Runs an SMS code check for the stored account's phone number, with the hint text chosen from the
 * login_status extra. Get code validates that number and requests a code; the value returned is
 * kept and starts a 60-second countdown. Next submits the typed code along with that kept value.
 * Both requests answer through onDataResult or onDataStatus, with mode 114 for the code request
 * and 115 for the check. When the check passes, the account gets status 906 and the photo main
 * screen opens with the same verify_intent_type extra.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudPhotoManager;
import com.cx.module.photo.safebox.PhotoDataListener;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.module.photo.safebox.service.BankApiClient;
import com.cx.module.photo.ui.PhotoMainActivity;
import com.cx.module.photo.view.CountDownTimer;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

public class VerifyUserActivity extends CXActivity implements View.OnClickListener,
		PhotoDataListener {

	private CloudPhotoManager safeboxService;
	private BankApiClient safeboxHelper;

	private String phone;
	View clearCodeBtn;
	TextView getCodeBtn;
	private TextView toNextBtn;
	private EditText codeEdit;

	private LoadingDialog loadingDialog;

	private CountDownTimer countDownTimer;

	/**
	 * Value returned by the code request (mode 114); submitCode sends it back together with the
	 * typed code. It is null until a code has been requested.
	 */
	private String verifyCode;

	/**
	 * Not changed in this file; onClick ignores Next while it is false, and updateNextButton
	 * styles the button from it.
	 */
	boolean nextEnabled;

	/**
	 * Not changed in this file; taps on get code are ignored while it is true.
	 */
	boolean codeSending;

	private String verifyIntentType;

	/**
	 * Creates the dialog once and reuses it; onStop drops it, so the next call after a stop builds
	 * a new one.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCanceledOnTouchOutside(true);
		}

		loadingDialog.show();
	}

	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private void submitCode(String code) {
		// An empty code only shows a toast; otherwise the code and verifyCode go to the service,
		// which answers with mode 115.
		if (PhoneInfoHelper.isEmptyText(code)) {
			ToastUtils.showToast(context,
					getString(PhotoResourceIds.cloud_code_null));
		} else {
			showLoading();
			safeboxService.verifyAuthCode(code,
					verifyCode, this);
		}
	}

	private void checkPhone(String p) {
		// 判断手机号是否合法，若合法则发送验证码
		if (PhoneInfoHelper.isEmptyText(p)) {
			ToastUtils.showToast(this,
					getString(PhotoResourceIds.cloud_phone_null));
		} else if (!PrefsUtil.isPhoneNumber(p)) {
			ToastUtils.showToast(this,
					getString(PhotoResourceIds.cloud_phone_error));
		} else {
			sendCode(p);
		}
	}

	private void sendCode(String p) {
		showLoading();
		// The purpose string is sent with the number, and the answer arrives as mode 114.
		safeboxService.requestAuthCode(p, "verify_unusual_auth", this);
	}

	private void initViews() {
		TextView msgTipsTv = (TextView) findViewById(ViewIds.input_tips_tv);
		// 901, 902 and 903 each choose a different hint text; any other status, including the
		// default 0, leaves the layout's own text.
		int status = getIntent().getIntExtra("login_status", 0);
		if (status == 901) {
			msgTipsTv.setText(getString(PhotoResourceIds.verify_area_error));
		} else if (status == 902) {
			msgTipsTv.setText(getString(PhotoResourceIds.verify_dev_error));
		} else if (status == 903) {
			msgTipsTv.setText(getString(PhotoResourceIds.verify_dev_area_error));
		}
		clearCodeBtn = findViewById(ViewIds.clear_code_btn);
		getCodeBtn = (TextView) findViewById(ViewIds.get_code_btn);
		codeEdit = (EditText) findViewById(ViewIds.code_edit);
		toNextBtn = (TextView) findViewById(ViewIds.to_next_btn);
		toNextBtn.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		clearCodeBtn.setOnClickListener(this);
		findViewById(ViewIds.parent).setOnClickListener(this);

		codeEdit.addTextChangedListener(new VerifyPhoneTextWatcher(this));
	}

	final void updateNextButton() {
		if (nextEnabled) {
			toNextBtn.setEnabled(true);
			toNextBtn.setClickable(true);
			toNextBtn
					.setTextColor(getResources().getColor(PhotoColors.white));
			toNextBtn
					.setBackgroundResource(PhotoDrawables.btn_blue_bg_selector);
		} else {
			toNextBtn.setTextColor(getResources().getColor(
					PhotoColors.cloud_setpwd_nextbtn));
			toNextBtn.setEnabled(false);
			toNextBtn.setClickable(false);
			toNextBtn
					.setBackgroundResource(PhotoDrawables.btn_gray_bg);
		}
	}

	private void startCountDown() {
		// Cancels any running timer first, so repeated requests never leave two timers ticking.
		// The new timer runs 60 000 ms with a 1000 ms interval.
		cancelCountDown();
		countDownTimer = new VerifyCountDownTimer(this, 60 * 1000, 1000);
		countDownTimer.start();
	}

	final void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	public void onDataResult(int mode, boolean success, Object data) {
		// Loading is dismissed before the finishing check, so it closes even when the screen is
		// going away, but results for a finishing activity are otherwise dropped.
		dismissLoading();
		if (!this.isFinishing()) {
			if (mode == 114) {
				verifyCode = (String) data;
				if (PhoneInfoHelper.isEmptyText(verifyCode)) {
					ToastUtils.showToast(this,
							getString(PhotoResourceIds.cloud_getcode_err));
				} else {
					startCountDown();
				}
			} else if (mode == 115) {
				// A missing or non-Integer payload counts as 0 and falls into the success branch;
				// 104 and 105 show the code-error and code-timeout toasts instead.
				Integer result = 0;
				if (data != null && data instanceof Integer) {
					result = (Integer) data;
				}
				if (result == 104) {
					ToastUtils.showToast(context,
							getString(PhotoResourceIds.cloud_code_error));
				} else if (result == 105) {
					ToastUtils.showToast(context,
							getString(PhotoResourceIds.cloud_code_timeout));
				} else {
					// Status 906 is written on the shared account object before the main screen
					// opens; when no account is stored, the navigation still happens.
					BankUserInfo userInfo = LoginManager.getInstance(context).getBankUserInfo();
					if(userInfo != null){
						userInfo.checkStatus = 906;
					}
					Intent intent = new Intent(this, PhotoMainActivity.class);
					intent.putExtra("verify_intent_type", verifyIntentType);
					this.startActivity(intent);
					finish();
				}
			}
		}
	}

	public void setTitle(String title) {
		TextView tv = (TextView) findViewById(ViewIds.title);
		tv.setText(title);

		findViewById(ViewIds.back).setOnClickListener(
				new VerifyBackClickListener(this));
	}

	@Override
	public void onDataStatus(int mode, int status) {
		// Status callbacks are treated as failures: mode 114 shows the get-code error and mode 115
		// the verify-failed toast.
		dismissLoading();
		if (!this.isFinishing()) {
			if (mode == 114) {
				ToastUtils.showToast(this,
						getString(PhotoResourceIds.cloud_getcode_err));

			} else if (mode == 115) {
				ToastUtils.showToast(context,
						getString(PhotoResourceIds.verify_fail));
			}
		}
	}

	@Override
	public void onBackPressed() {
		dismissLoading();
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.get_code_btn) {
			if (!codeSending) {
				checkPhone(phone);
			}
		} else if (id == ViewIds.to_next_btn) {
			if (nextEnabled) {
				String code = codeEdit.getText().toString();
				submitCode(code);
			}
		} else if (id == ViewIds.clear_code_btn) {
			codeEdit.setText("");
		} else if (id == ViewIds.parent) {
			PhoneInfoHelper.hideKeyboard(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.act_verify_user);

		verifyIntentType = getIntent().getStringExtra(
				"verify_intent_type");

		// Requires stored account info here; its mobile field is the number that checkPhone later
		// validates.
		phone = LoginManager.getInstance(context)
				.getBankUserInfo().mobile;
		safeboxService = CloudPhotoManager.getInstance(this);
		safeboxHelper = new BankApiClient(this);

		initViews();
		setTitle(getString(PhotoResourceIds.msg_verify_title));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown and cancels the helper's requests when the screen is destroyed.
		cancelCountDown();
		if (safeboxHelper != null)
			safeboxHelper.cancelAll();
	}

	@Override
	public void onStop() {
		super.onStop();
		LogHelper.logInfo(tag, "onStop");
		// The dialog is dismissed and dropped on every stop, and showLoading recreates it.
		dismissLoading();
		loadingDialog = null;
	}

}
