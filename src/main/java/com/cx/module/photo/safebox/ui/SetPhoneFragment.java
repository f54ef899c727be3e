/*
 * A screen where the user enters a phone number and an SMS code to bind, change or unbind a phone,
 * or to prove the bound phone before a password reset. onCreateView reads "intent_type" from the
 * host activity's intent to pick the mode and title, then initViews wires the click handler and
 * text watchers. The get-code button validates the number and shows a confirm dialog. The submit
 * button, by mode, binds through BankApiClient, unbinds, or checks the code through
 * CloudPhotoManager. CloudPhotoManager answers in onDataResult and onDataStatus, which hide the
 * loading dialog and then store smsToken and start the countdown, or open the reset-password
 * screen.
 */
package com.cx.module.photo.safebox.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cx.base.config.ServerUrls;
import com.cx.base.ui.BaseWebActivity;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.DialogManager;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.photo.R;
import com.cx.module.photo.safebox.CloudPhotoManager;
import com.cx.module.photo.safebox.PhotoDataListener;
import com.cx.module.photo.safebox.service.BankApiClient;
import com.cx.module.photo.safebox.login.AccountModel;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.module.photo.view.CountDownTimer;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

public class SetPhoneFragment extends BankBaseFragment implements View.OnClickListener, PhotoDataListener {
	
	/**
	 * Total length and tick interval in milliseconds (60 000 and 1 000) passed to
	 * CodeCountDownTimer by startCountDown.
	 */
	private static final int MAX_COUNTDOWN = 60 * 1000;
	private static final int MIN_INTERVAL = 1 * 1000;

	// 意图常量
	public static final String INTENT_TYPE_SET_PHONE = "set_phone";// 绑定手机
	public static final String INTENT_TYPE_CHANGE_PHONE = "change_phone";// 更换手机
	public static final String INTENT_TYPE_UNBIND_PHONE = "unbind_phone";// 解绑手机
	public static final String INTENT_TYPE_FORGET_PWD = "forget_pwd";// 忘记密码

	TextView tipsText;
	private EditText phoneEdit;
	View clearPhoneBtn;
	View clearCodeBtn;
	TextView getCodeBtn;
	private EditText codeEdit;
	private TextView toBangBtn;
	private TextView learnMoreText;
	/**
	 * Returned by finishWithResult under "is_change_success"; this class never assigns it, so the
	 * extra is null unless another object sets it.
	 */
	String changedPhone;// 用于返回有变更的手机号码

	private View rootView;
	/**
	 * Set from the action-114 result data and sent with the typed code to verifyAuthCode; it stays
	 * null until such a result arrives.
	 */
	private String smsToken;
	private CloudPhotoManager safeboxManager;
	/**
	 * Never set in this class; while it is true, tapping the get-code button does nothing.
	 */
	boolean codeSending;
	private LoadingDialog loadingDialog;
	
	private CountDownTimer countDown;
	/**
	 * Kept as "set_phone" when the intent has no or an empty "intent_type"; an unknown value is
	 * stored but matches none of the title branches in onCreateView.
	 */
	String intentType = INTENT_TYPE_SET_PHONE;
	private BankUserInfo userInfo;
	private BankApiClient accountApi;

	/**
	 * updateSubmitButton needs both flags true; neither is assigned in this class.
	 */
	boolean codeValid;
	boolean phoneValid;

	/**
	 * Read by setupTitle during onCreateView, so it must be set before the view is created.
	 */
	public boolean showBackButton = true;


	@Override
	protected void lazyLoadBankPage() {
		
	}
	
	/**
	 * Built lazily; onStop drops the dialog, so the next call builds a fresh one for the current
	 * activity.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setCanceledOnTouchOutside(true);
		}
		loadingDialog.show();
	}

	/**
	 * Does nothing when no dialog exists or it is already hidden, so every callback can call it
	 * unconditionally.
	 */
	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Hides loading first, then touches the UI only while the fragment is attached and its
	 * activity is not finishing, because results can arrive after the screen has gone. Action 114
	 * restores the first tip with a yellow background and shows an error toast, 115 shows a
	 * failure toast, and any other action only hides loading.
	 */
	@Override
	public void onDataStatus(int action, int id) {
		hideLoading();
		if (getActivity() != null && isAdded() && !getActivity().isFinishing()) {
			if (action == 114) {
				tipsText.setText(getString(R.string.cloud_setphone_tips1));
				tipsText.setBackgroundColor(getResources().getColor(R.color.cloud_yellow_btn_bg));
				ToastUtils.showToast(getActivity(), R.string.cloud_getcode_error);
			} else if (action == 115) {
				ToastUtils.showToast(getActivity(), getString(R.string.verify_fail));
			}
		}
	}

	/**
	 * Needs rootView inflated first; clicks on the parent container are routed to onClick, which
	 * hides the keyboard.
	 */
	private void initViews() {
		tipsText = (TextView) rootView.findViewById(R.id.tips1);
		phoneEdit = (EditText) rootView.findViewById(R.id.phone_edit);
		clearPhoneBtn = rootView.findViewById(R.id.clear_phone_btn);
		clearCodeBtn = rootView.findViewById(R.id.clear_code_btn);
		getCodeBtn = (TextView) rootView.findViewById(R.id.get_code_btn);
		codeEdit = (EditText) rootView.findViewById(R.id.code_edit);
		toBangBtn = (TextView) rootView.findViewById(R.id.to_bang_btn);
		learnMoreText = (TextView) rootView.findViewById(R.id.tv_bing_phone_learn_more);

		learnMoreText.setOnClickListener(this);
		toBangBtn.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		clearPhoneBtn.setOnClickListener(this);
		clearCodeBtn.setOnClickListener(this);
		rootView.findViewById(R.id.parent).setOnClickListener(this);

		phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
		codeEdit.addTextChangedListener(new ClearButtonWatcher(this));
	}

	/**
	 * Example: phoneValid true and codeValid false leaves the button disabled with the gray
	 * background.
	 */
	final void updateSubmitButton() {
		if (codeValid && phoneValid) {
			toBangBtn.setEnabled(true);
			toBangBtn.setBackgroundResource(R.drawable.btn_blue_bg_selector);
		} else {
			toBangBtn.setEnabled(false);
			toBangBtn.setBackgroundResource(R.drawable.btn_gray_bg);
		}
	}

	@Override
	public void setupTitle(View view, String title) {
		super.setupTitle(view, title);
		// Uses rootView, which onCreateView assigns before calling setupTitle.
		if (showBackButton) {
			rootView.findViewById(R.id.back).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.back).setOnClickListener(new SetPhoneClickListener(this));
		}
	}

	/**
	 * 显示跳过确认对话框
	 */
	private void showIgnoreDialog() {
		// Cancel goes to CancelDialogListener and confirm to IgnoreBindPhoneListener.
		DialogManager.showCenterDialog(
				getActivity(),
				getString(R.string.cloud_tips),
				getString(R.string.cloud_ignore_phone_set),
				getResources().getString(R.string.cancel), new CancelDialogListener(this),
				getResources().getString(R.string.confirm),
				new IgnoreBindPhoneListener(this), null)
				.show();
	}

	/**
	 * 解绑手机
	 */
	private void unbindPhone() {
		LoginManager userManager = LoginManager.getInstance(getActivity());

		final BankApiClient bankApiClient = new BankApiClient(getActivity());
		AccountModel currentAccount = userManager.getCurrentAccount();
		// With no current account, nothing is sent and no loading dialog appears; the number sent
		// is the stored mobile, not the text field.
		if (currentAccount != null) {
			showLoading();
			bankApiClient.unbindMobileNum(
					currentAccount.getOpenId(), userManager.getBankUserInfo().mobile,
					new UnbindPhoneCallback(this));
		}
	}

	private void startCountDown() {
		// Cancels any running timer first so two timers never drive the button at once.
		cancelCountDown();
		countDown = new CodeCountDownTimer(this, MAX_COUNTDOWN, MIN_INTERVAL);
		countDown.start();
	}

	final void cancelCountDown() {
		if (countDown != null) {
			countDown.cancel();
			// Nulling the field makes a second call a no-op.
			countDown = null;
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.get_code_btn) {
			if (phoneEdit.getText() != null) {
				String phoneNo = phoneEdit.getText().toString();
				if (!codeSending) {
					requestPhoneCode(phoneNo);
				}
			}
		} else if (viewId == R.id.to_bang_btn) {
			// Forget-password with a bound phone checks only the code; forget-password without one
			// binds the typed number; unbind ignores both fields; set, change and any other mode
			// bind.
			if (toBangBtn.isEnabled()) {
				if (INTENT_TYPE_FORGET_PWD.equals(intentType)) {
					// 是否绑定过手机
					if (userInfo != null
							&& userInfo.isBindPhone) {
						if (codeEdit.getText() != null) {
							String code = codeEdit.getText().toString();
							verifyCode(code);
						}
					} else {
						if (phoneEdit.getText() != null) {
							if (codeEdit.getText() != null) {
								String phoneNo = phoneEdit.getText().toString();
								String code = codeEdit.getText().toString();
								bindPhone(phoneNo, code);
							}
						}
					}
				} else if (INTENT_TYPE_UNBIND_PHONE.equals(intentType)) {
					unbindPhone();
				} else {
					if (phoneEdit.getText() != null) {
						if (codeEdit.getText() != null) {
							String phoneNo = phoneEdit.getText().toString();
							String code = codeEdit.getText().toString();
							bindPhone(phoneNo, code);
						}
					}
				}

			}
		} else if (viewId == R.id.clear_phone_btn) {
			phoneEdit.setText("");
		} else if (viewId == R.id.clear_code_btn) {
			codeEdit.setText("");
		} else if (viewId == R.id.tvRight) {
			showIgnoreDialog();
		} else if (viewId == R.id.parent) {
			PhoneInfoHelper.hideKeyboard(getActivity());
		} else if (viewId == R.id.tv_bing_phone_learn_more) {
			// The web page gets a title, the photo bank URL and zoom turned off through extras.
			Intent intent = new Intent(getActivity(), BaseWebActivity.class);
			intent.setClass(getActivity(), BaseWebActivity.class);
			intent.putExtra("title", getString(R.string.main_bottom_nav_photo_bank));
			intent.putExtra("url", ServerUrls.photoBankUrl);
			intent.putExtra("zoom", false);
			LogHelper.logInfo("tf","PhotoUrlConf.URL_PHOTO_BANK_LEARN_MORE = "+ ServerUrls.photoBankUrl);
	        startActivity(intent);
		}

	}

	/**
	 * 请求验证码
	 */
	private void requestPhoneCode(final String phoneNo) {

		// Checks run in order: empty number, bad format, then in forget-password mode with a bound
		// phone the number must equal the stored mobile, or a toast is shown and nothing is sent.
		if (PhoneInfoHelper.isEmptyText(phoneNo)) {
			ToastUtils.showToast(getActivity(), getString(R.string.cloud_phone_null));
			return;
		}

		if (!PrefsUtil.isPhoneNumber(phoneNo)) {
			ToastUtils.showToast(getActivity(), getString(R.string.cloud_phone_error));
			return;
		}
		if (INTENT_TYPE_FORGET_PWD.equals(intentType)
				&& userInfo != null
				&& userInfo.isBindPhone) {
			BankUserInfo info = LoginManager.getInstance(getActivity()).getBankUserInfo();
			if (info == null || PhoneInfoHelper.isEmptyText(info.mobile)
					|| (!info.mobile.equals(phoneNo))) {
				ToastUtils.showToast(getActivity(), getString(R.string.cloud_old_phone_error));
				return;
			}
		}

		// The typed number is formatted into the dialog text, and the confirm listener receives
		// that same number.
		String msg = String.format(getString(R.string.cloud_setphone_dialog_content), phoneNo);
		Dialog dialog = DialogManager.showCenterDialog(
				getActivity(),
				getString(R.string.cloud_comfirm_phone),
				msg, getString(R.string.cloud_sure_tips),
				new SetPhoneConfirmListener(this, phoneNo),
				getString(R.string.cloud_cancle_tips), new SetPhoneCancelListener(this),
				null);
		dialog.show();
	}

	final void verifyMobileBind(String mobileNum) {
		// Asks CloudPhotoManager for a code with purpose "verify_mobile_bind"; the answer comes
		// back to onDataResult or onDataStatus, which hide this loading dialog.
		showLoading();
		safeboxManager.requestAuthCode(mobileNum,
				"verify_mobile_bind", this);
	}

	/**
	 * 请求绑定手机
	 */
	private void bindPhone(final String phoneNo, final String smsCode) {
		// Checks empty number, then empty code, then number format, each stopping with its own
		// toast.
		if (PhoneInfoHelper.isEmptyText(phoneNo)) {
			ToastUtils.showToast(getActivity(), getString(R.string.cloud_phone_null));
			return;
		}

		if (PhoneInfoHelper.isEmptyText(smsCode)) {
			ToastUtils.showToast(getActivity(), getString(R.string.cloud_code_null));
			return;
		}

		if (!PrefsUtil.isPhoneNumber(phoneNo)) {
			ToastUtils.showToast(getActivity(), getString(R.string.cloud_phone_error));
			return;
		}

		showLoading();
		// Assumes a current account and stored user info exist, since both are dereferenced
		// without a null check.
		String openId = LoginManager.getInstance(getActivity()).getCurrentAccount().getOpenId();
		String uuid = LoginManager.getInstance(getActivity()).getBankUserInfo().uuid;
		SetPhoneCallback callback = new SetPhoneCallback(this, phoneNo);
		// Uses accountApi, whose requests onDestroyView cancels.
		accountApi.bindMobileNum(openId,uuid, phoneNo, smsCode, callback);
	}

	/**
	 * Always returns false after setting RESULT_OK with changedPhone and finishing the activity.
	 */
	public boolean finishWithResult() {
		// 需要返回修改过的号码
		Intent result = new Intent();
		result.putExtra("is_change_success", changedPhone);
		getActivity().setResult(Activity.RESULT_OK, result);
		getActivity().finish();
		return false;
	}

	// 通过短信验证码
	private void verifyCode(final String smsCode) {
		if (PhoneInfoHelper.isEmptyText(smsCode)) {
			ToastUtils.showToast(getActivity(), getString(R.string.cloud_code_null));
			return;
		}
		showLoading();
		// Pairs the code with smsToken from the earlier code request.
		safeboxManager.verifyAuthCode(smsCode, smsToken, this);
	}

	/**
	 * 请求成功回调
	 * 
	 * @param action
	 *            114:获取验证码 115:校验验证码
	 */
	@Override
	public void onDataResult(int action, boolean success, Object data) {
		hideLoading();
		if (getActivity() != null && isAdded() && !getActivity().isFinishing()) {
			// The success toast shows for every action before the action is examined.
			ToastUtils.showToast(getActivity(), getString(R.string.cloud_getcode_success));
			if (action == 114) {
				// The action-114 data is cast to String and kept as the token for verifyCode.
				smsToken = (String) data;
				startCountDown();
				tipsText.setText(getString(R.string.cloud_code_sended));
				tipsText.setBackgroundColor(getResources().getColor(
						R.color.cloud_updating_tips));
			} else if (action == 115) {
				// Defaults to 0 when the data is not an Integer, so for example null data falls
				// through to the reset-password branch.
				Integer ret = 0;
				if (data instanceof Integer) {
					ret = (Integer) data;
				}
				if (ret == 104) {// 验证码错误
					ToastUtils.showToast(getActivity(),
							getString(R.string.cloud_code_error));
				} else if (ret == 105) {// 验证码过期
					ToastUtils.showToast(getActivity(),
							getString(R.string.cloud_code_timeout));
				} else {// 验证通过进入重置密码页面
					// Opens CloudSetPwdActivity in "reset_pwd" mode and finishes this activity, so
					// back does not return here.
					Intent intent = new Intent(getActivity(),
							CloudSetPwdActivity.class);
					intent.putExtra("setpwd_intent_type",
							"reset_pwd");
					intent.putExtra("is_activity", true);
					intent.putExtra("title",
							getString(R.string.cloud_reset_pwd_title));
					startActivity(intent);
					// 关闭当前页面
					getActivity().finish();
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_set_phone, null);
		safeboxManager = CloudPhotoManager.getInstance(getActivity());
		// Captured once here; requestPhoneCode re-reads the stored user info when it compares the
		// mobile.
		userInfo = LoginManager.getInstance(getActivity()).getBankUserInfo();
		accountApi = new BankApiClient(getActivity());
		String intentTypeTmp = getActivity().getIntent().getStringExtra(
				"intent_type");
		boolean notShowIgnoreBtn = getActivity().getIntent().getBooleanExtra("not_show_ignore_btn",false);
		
		// A missing or empty extra keeps the default mode.
		if (!PhoneInfoHelper.isEmptyText(intentTypeTmp)) {
			intentType = intentTypeTmp;
		}
		initViews();
		// Each mode sets its own title; only set_phone can show the skip button, and change or
		// bound forget-password hide the second tip.
		if (INTENT_TYPE_SET_PHONE.equals(intentType)) {
			setupTitle(rootView, getString(R.string.cloud_set_phone));
			
			// 显示右上角跳过按钮
			if (!notShowIgnoreBtn) {
				TextView titleRightText = (TextView)rootView.findViewById(R.id.tvRight);
				titleRightText.setVisibility(View.VISIBLE);
				titleRightText.setText(R.string.cloud_ignore);
				titleRightText.setOnClickListener(this);
			}
		} else if (INTENT_TYPE_CHANGE_PHONE.equals(intentType)) {
			setupTitle(rootView, getString(R.string.cloud_change_phone));
			rootView.findViewById(R.id.tips2).setVisibility(View.GONE);
		} else if (INTENT_TYPE_UNBIND_PHONE.equals(intentType)) {
			setupTitle(rootView, getString(R.string.cloud_unbind_phone));
		} else if (INTENT_TYPE_FORGET_PWD.equals(intentType)) {
			// 是否绑定过手机
			if (userInfo != null 
					&& userInfo.isBindPhone) {
					setupTitle(rootView, getString(R.string.cloud_forget_pwd));
					phoneEdit.setHint(getString(R.string.cloud_hint_forgetpwd));
					rootView.findViewById(R.id.tips2).setVisibility(View.GONE);
						
			} else {//未绑定手机
				setupTitle(rootView, getString(R.string.cloud_set_phone));
				rootView.findViewById(R.id.bind_tips).setVisibility(View.VISIBLE);
				phoneEdit.setHint(getString(R.string.cloud_hint_phone));
				rootView.findViewById(R.id.tips2).setVisibility(View.VISIBLE);
			}
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the timer and pending accountApi requests so they do not touch the destroyed
		// views.
		cancelCountDown();
		if (accountApi != null) {
			accountApi.cancelAll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		LogHelper.logInfo(tag, "onStop");
		// The dialog is dropped here so showLoading later builds a new one instead of reusing one
		// tied to the stopped screen.
		hideLoading();
		loadingDialog = null;
	}

}
