/*
 * Base for payment screens. requestPayOrder asks PayApi to create a WeChat or Alipay order for the
 * user read in onCreate, and shows a loading dialog that hideLoadingDialog dismisses. startWxPay
 * and startAlipayPay hand an order to the WeChat or Alipay client. onCreate must run first, since
 * it builds the API client, reads the user id and registers APP_ID with the WeChat SDK. The
 * activity also joins SafeBoxState's shared list, and leaves it in onDestroy while cancelling
 * requests.
 */
package com.cx.module.photo.safebox.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cx.base.CXActivity;
import com.cx.base.util.ToastUtils;
import com.cx.base.util.WeakHandler;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.SafeBoxState;
import com.cx.module.photo.safebox.bean.PayResult;
import com.cx.module.photo.safebox.bean.WxPayInfo;
import com.cx.module.photo.safebox.service.PayApi;
import com.cx.module.photo.PhotoResourceIds;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public abstract class BasePayActivity extends CXActivity {

	protected SafeBoxState safeboxManager;
	private PayApi payApi;
	private String userId;
	private IWXAPI wxApi;

	/**
	 * Used both to register with the WeChat SDK and as the app id sent when creating an order.
	 */
	private static final String APP_ID = "YOUR_WX_APP_ID";

	final void startWxPay(WxPayInfo bankUserInfo) {
		// Missing WeChat, or a version without pay API support, ends with a toast and onPayFailed
		// with an empty description, and no request is sent.
		if (!wxApi.isWXAppInstalled()) {
			ToastUtils.showToast(this, PhotoResourceIds.cloud_wx_noclient);
			onPayFailed("");
		} else if (!wxApi.isWXAppSupportAPI()) {
			ToastUtils.showToast(this, PhotoResourceIds.cloud_wx_nosuport);
			onPayFailed("");
		} else {
			PayReq request = new PayReq();
			request.appId = bankUserInfo.appid;
			request.partnerId = bankUserInfo.partnerid;
			request.prepayId = bankUserInfo.prepayid;
			request.nonceStr = bankUserInfo.noncestr;
			request.timeStamp = bankUserInfo.timestamp;
			// The package field is the fixed string Sign=WXPay; all other fields are copied from
			// the WxPayInfo.
			request.packageValue = "Sign=WXPay";
			request.sign = bankUserInfo.sign;
			wxApi.sendReq(request);
		}
    }

	private LoadingDialog loadingDialog;

	public void requestPayOrder(int type, int vipType, double money, String uuid, int vipMonth) {
		// Type 0 selects the WeChat purchase endpoint; any other value selects the Alipay one.
		String url = type == 0 ? "https://cloud.example/cloud/api/V1.0/photo/bank/pay/wxpay/purchase/" : "https://cloud.example/cloud/api/V1.0/photo/bank/pay/alipay/purchase/";
		showLoading();
		payApi.createOrder(url, userId, vipType, vipMonth + "", money, APP_ID, uuid, new PayOrderCallback(this, type));
	}

	protected abstract void onPayFinished();
	
	protected abstract void onPayFailed(String errorDes);

	final void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void showLoading() {
		// The dialog is created on first use and reused for later orders.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		loadingDialog.show();
	}

	@SuppressLint("HandlerLeak")
	WeakHandler handler = new WeakHandler(null);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payApi = new PayApi(this);
		userId = CloudUtils.getUserId(this);
		// 将该app注册到微信
		wxApi = WXAPIFactory.createWXAPI(this, APP_ID);
		wxApi.registerApp(APP_ID);

		safeboxManager = SafeBoxState.getInstance();
		safeboxManager.activities.add(this);
	}

	public int payType = 0;

	final void startAlipayPay(String orderInfo) {
		// The Alipay call runs in PayRunnable on a new thread, off the main thread.
		PayRunnable payRun = new PayRunnable(this, orderInfo);
		Thread payThread = new Thread(payRun);
		payThread.start();
	}

	final void handleAlipayResult(String resultStatus) {
		PayResult payResult = new PayResult((String)resultStatus);

		String resultInfo = payResult.getResultStatus();

		// Only status 9000 opens AlipayResultActivity with pay_index 1; any other status is
		// ignored here.
		if (TextUtils.equals(resultInfo, "9000")) {
			Intent intent = new Intent(this, AlipayResultActivity.class);
			intent.putExtra("pay_index", 1);
			startActivity(intent);
		}
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
		hideLoadingDialog();
		loadingDialog = null;
		safeboxManager.activities.remove(this);
		payApi.cancelRequests();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hiding in onStop stops the dialog from staying up while the screen is not visible;
		// onDestroy hides it again and cancels outstanding PayApi requests.
		hideLoadingDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
