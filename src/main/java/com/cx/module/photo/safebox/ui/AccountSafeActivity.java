/*
 * Shows the account and security menu and starts the screen behind each row: a safe-password check
 * that must succeed before OftenSettingActivity opens, phone binding, changing the safe password,
 * and function settings. refreshBoundPhone reads the logged-in bank user from LoginManager. It
 * fills the phone number, the bound or not-bound label and the not-bound hint. It runs on every
 * onResume, and again when the phone screen returns with RESULT_OK.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;

/**
 * 账户与安全
 */
public class AccountSafeActivity extends CXActivity implements View.OnClickListener {

	private RelativeLayout oftenSettingLayout; // 空间常用设置
	private RelativeLayout phoneBoundLayout; // 手机绑定
	private RelativeLayout safePwdLayout; // 安全密码
	private RelativeLayout functionSettingLayout; // 功能设置
	private TextView phoneNumberText;
	private TextView boundStatusText;
	private ImageView backIcon;
	private TextView titleText;

	private TextView notBoundPhoneText;

	/**
	 * Mobile number from the last refresh; null until user info is found, and passed as-is to
	 * ModifyPhoneActivity.
	 */
	private String boundPhone;

	private void refreshBoundPhone() {
		BankUserInfo userInfo = LoginManager.getInstance(this).getBankUserInfo();
		// With no user info, the texts keep whatever they showed before and boundPhone is
		// unchanged.
		if (userInfo != null) {
			boundPhone = userInfo.mobile;
			boundStatusText.setText(userInfo.isBindPhone ? getString(PhotoResourceIds.cloud_already_bound) : getString(PhotoResourceIds.cloud_not_bound));
			phoneNumberText.setText(boundPhone);
			// The hint is hidden when a phone is bound and shown otherwise, matching the status
			// text above.
			notBoundPhoneText.setVisibility(userInfo.isBindPhone ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled check, are ignored, so this class
		// opens OftenSettingActivity only after a reported successful verification.
		if (resultCode == RESULT_OK) {
			// Code 100 is the safe-password check started in onClick; it opens OftenSettingActivity
			// only when the extra reports success. Code 105 is the return from ModifyPhoneActivity.
			if (requestCode == 100) { // 手机验证成功后才可以去空间常用设置界面
				boolean mIsVerifySuccess = data.getBooleanExtra("mIsVerifySuccess", false);
				if (mIsVerifySuccess) {
					startActivity(new Intent(AccountSafeActivity.this, OftenSettingActivity.class));
				}
			} else if (requestCode == 105) {
				refreshBoundPhone();
			}

		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == ViewIds.backIcon) {
			finish();
		} else if (id == ViewIds.rl_often_setting) {
			Intent intent = new Intent(this, CloudSetPwdActivity.class);
			// Asks CloudSetPwdActivity for its verify_pwd mode; the answer comes back to
			// onActivityResult under request code 100.
			intent.putExtra("setpwd_intent_type", "verify_pwd");
			startActivityForResult(intent, 100);
		} else if (id == ViewIds.rl_phone_bound) {
			Intent intent = new Intent(this, ModifyPhoneActivity.class);
			intent.putExtra("boundPhone", boundPhone);
			startActivityForResult(intent, 105);
		} else if (id == ViewIds.rl_safe_pwd_set) {
			startActivity(new Intent(this, ChangeSafePwdActivity.class));
		} else if (id == ViewIds.rl_function_setting) {
			// Starts MySetActivity through the inherited context field rather than through this
			// activity.
			Intent intent = new Intent(context, MySetActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.cloud_accoun_safe_layout);

		// 空间常用设置
		oftenSettingLayout = (RelativeLayout) findViewById(ViewIds.rl_often_setting);
		oftenSettingLayout.setOnClickListener(this);

		// 手机绑定
		phoneBoundLayout = (RelativeLayout) findViewById(ViewIds.rl_phone_bound);
		phoneBoundLayout.setOnClickListener(this);

		// 安全密码
		safePwdLayout = (RelativeLayout) findViewById(ViewIds.rl_safe_pwd_set);
		safePwdLayout.setOnClickListener(this);

		// 功能设置
		functionSettingLayout = (RelativeLayout) findViewById(ViewIds.rl_function_setting);
		functionSettingLayout.setOnClickListener(this);

		backIcon = (ImageView) findViewById(ViewIds.backIcon);
		backIcon.setOnClickListener(this);

		titleText = (TextView) findViewById(ViewIds.title);
		titleText.setText(getString(PhotoResourceIds.cloud_account_and_security));

		phoneNumberText = (TextView) findViewById(ViewIds.tv_phone_number);
		boundStatusText = (TextView) findViewById(ViewIds.tv_bound_status);
		notBoundPhoneText = (TextView) findViewById(ViewIds.tv_not_bound_phone);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on each resume keeps the binding state current after returning from any of
		// the launched screens.
		refreshBoundPhone();
	}

}
