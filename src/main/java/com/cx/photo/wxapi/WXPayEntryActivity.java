/*
 * Shows the result of a WeChat Pay request on the payment-result layout, using the view handling
 * inherited from BasePayResultActivity. The IWXAPI created in onCreate parses the launching
 * intent, and any later intent in onNewIntent, and calls back onResp. Only COMMAND_PAY_BY_WX
 * responses change the screen.
 */
package com.cx.photo.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.cx.module.photo.safebox.ui.BasePayResultActivity;
import com.cx.photo.R;
import com.cx.tools.log.LogHelper;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BasePayResultActivity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pho_payment_result);
		LogHelper.logInfo("MicroMsg.SDKSample.WXPayEntryActivity", "WXPayEntryActivity onCreate");
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// api is set in onCreate, which runs before any onNewIntent.
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogHelper.logInfo("MicroMsg.SDKSample.WXPayEntryActivity", "WXPayEntryActivity BaseResp --"
				+ resp.errStr);

		// The views are initialised on every response, before any of the result branches below.
		initViews();
		//支付结果，
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// errCode 0 is success, and in that case the order status is queried instead of
			// success being shown directly.
			if (resp.errCode == 0) {
				queryOrderStatus();
			}
			else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
				// A communication error shows the failure view with this message. A cancel
				// finishes the activity, and any other code leaves the screen as it is.
				showPayFailed(getString(R.string.tips_sdcard_unmount_text));
			}
			else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				//支付取消
				finish();
			}

		}
	}

}
