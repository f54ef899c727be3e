/*
 * Shows whether the logged-in bank user has a bound phone and lets them bind, change or unbind it.
 * onCreate reads the user from LoginManager and fills in the icon and number. The change button
 * opens a password check when a phone is bound, or the phone screen directly when not, both as
 * request 100. The cancel button opens the unbind screen as request 101. onActivityResult rereads
 * the user after either screen and redraws the bound or unbound state. Leaving by the back key or
 * the back icon returns RESULT_OK.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.service.BankApiClient;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

/**
 * 管理绑定手机。
 */
public class ModifyPhoneActivity extends CXActivity implements
		View.OnClickListener {
	private TextView titleView;
	private ImageView backIcon;
	private BankApiClient cloudService;
	/**
	 * Mobile number as last read from the user. It is set to an empty string by showUnboundState
	 * and stays null if no user was found, and the cancel button does nothing while it is empty.
	 */
	private String currentPhone;
	private StyledDialog dialog = null;
	private TextView phoneNumberView;
	private Button changePhoneButton;
	private Button cancelPhoneButton;
	private LoginManager userInfoManager;
	private ImageView phoneIcon;
	private TextView tipView;

	/**
	 * Clears currentPhone so a later cancel click is ignored, hides the cancel button and relabels
	 * the change button for binding.
	 */
	private void showUnboundState() {
		currentPhone = "";
		phoneIcon.setBackgroundResource(PhotoDrawables.cloud_phone_not_bound_bg);
		phoneNumberView
				.setText(getString(PhotoResourceIds.cloud_not_bound_phone));
		cancelPhoneButton.setVisibility(View.GONE);
		changePhoneButton.setText(getString(PhotoResourceIds.cloud_bound_phone));
		tipView.setText(getString(PhotoResourceIds.cloud_setphone_tips2));
	}

	/**
	 * Leaves the icon and number alone; the caller sets those before calling this.
	 */
	private void showBoundState() {
		cancelPhoneButton.setVisibility(View.VISIBLE);
		changePhoneButton.setText(getString(PhotoResourceIds.cloud_change_phone));
		tipView.setText(getString(PhotoResourceIds.cloud_phone_bound_success));

	}
	
	private void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogHelper.logInfo(tag, "resultCode = " + resultCode + "  requestCode="
				+ requestCode + "  mCurrentPhone = " + currentPhone);
		// After binding or changing, the user is reread. A non-empty mobile is formatted into
		// cloud_your_phone with the bound icon, and an empty one falls back to the unbound state.
		// A null user leaves the screen unchanged.
		if (resultCode == RESULT_OK && requestCode == 100) {
			BankUserInfo bankUser = userInfoManager.getBankUserInfo();
			if (bankUser != null) {
				currentPhone = bankUser.mobile;
				if (!PhoneInfoHelper.isEmptyText(currentPhone)) {
					phoneIcon
							.setBackgroundResource(PhotoDrawables.cloud_phone_bound_bg);
					phoneNumberView.setText(String.format(
							getString(PhotoResourceIds.cloud_your_phone), currentPhone));
					showBoundState();
				} else {
					showUnboundState();
				}

			}
		} else if (resultCode == RESULT_OK && requestCode == 101) {
			BankUserInfo bankUser = userInfoManager.getBankUserInfo();
			if (bankUser != null && TextUtils.isEmpty(bankUser.mobile)) {
				showUnboundState();
			}
		}
	}

	/**
	 * Back always finishes with RESULT_OK, whether or not anything changed.
	 */
	@Override
	public void onBackPressed() {
		finishWithResult();
	}
	
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == ViewIds.backIcon) {
			onBackPressed();
		} else if (vid == ViewIds.btn_change_phone) {
			BankUserInfo bankUser = userInfoManager.getBankUserInfo();
			// isBindPhone, not currentPhone, picks the route. A bound user first verifies through
			// CloudSetPwdActivity. Others go straight to SetPhoneActivity in set mode without the
			// ignore button.
			if (bankUser != null && bankUser.isBindPhone) {
				Intent intent = new Intent(this, CloudSetPwdActivity.class);
				intent.putExtra("setpwd_intent_type",
						"change_phone_verify");
				intent.putExtra("is_activity", true);
				startActivityForResult(intent, 100);
			} else {
				Intent intent = new Intent(this, SetPhoneActivity.class);
				intent.putExtra("intent_type",
						"set_phone");
				intent.putExtra("not_show_ignore_btn", true);
				startActivityForResult(intent, 100);
			}
		} else if (vid == ViewIds.btn_cancel_phone) {
			LogHelper.logInfo(tag, "Click cance bind:" + currentPhone);
			// Unbinding starts only when a non-empty number is known.
			if (!PhoneInfoHelper.isEmptyText(currentPhone)) {
				Intent intent = new Intent(this, SetPhoneActivity.class);
				intent.putExtra("intent_type",
						"unbind_phone");
				startActivityForResult(intent, 101);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.cloud_modify_phone_set_layout);
		titleView = (TextView) this.findViewById(ViewIds.title);
		titleView.setText(getString(PhotoResourceIds.cloud_phone_bound));
		backIcon = (ImageView) this.findViewById(ViewIds.backIcon);
		backIcon.setOnClickListener(this);
		changePhoneButton = (Button) this
				.findViewById(ViewIds.btn_change_phone);
		changePhoneButton.setOnClickListener(this);
		cancelPhoneButton = (Button) this
				.findViewById(ViewIds.btn_cancel_phone);
		cancelPhoneButton.setOnClickListener(this);
		this.phoneIcon = ((ImageView) findViewById(ViewIds.iv_bind_phone));
		tipView = (TextView) findViewById(ViewIds.tv_bound_tip);
		phoneNumberView = (TextView) findViewById(ViewIds.tv_phone_number);
		userInfoManager = LoginManager.getInstance(this);
		BankUserInfo bankUser = userInfoManager.getBankUserInfo();
		// With no logged-in user nothing is filled in and currentPhone stays null. For a bound
		// user the number is shown, but showBoundState is not called here, so the cancel button
		// and tip are not set by this method.
		if (bankUser != null) {
			currentPhone = bankUser.mobile;
			if (PhoneInfoHelper.isEmptyText(currentPhone)) {
				phoneIcon
						.setBackgroundResource(PhotoDrawables.cloud_phone_not_bound_bg);
				phoneNumberView
						.setText(getString(PhotoResourceIds.cloud_not_bound_phone));
				showUnboundState();
			} else {
				phoneNumberView.setText(String.format(
						getString(PhotoResourceIds.cloud_your_phone), currentPhone));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cloudService != null) {
			cloudService.cancelAll();
		}
	}
}
