/*
 * Receives WeChat callbacks and turns them into LoginManager calls, EventBus events and toasts.
 * onCreate and onNewIntent first offer each intent to LoginManager.handleWxIntent. Only when that
 * returns false and a bank user is present does the IWXAPI parse the intent and call back onReq or
 * onResp. An authorization response with a code goes on to requestWxAccessToken, and a cancel or
 * denial clears the pending login and posts OTHER_LOGIN_FAIL. The activity finishes after each
 * request or response it receives.
 */
package com.cx.photo.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.cx.base.CXActivity;
import com.cx.base.module.common.event.ModuleEvent.Type;
import com.cx.base.util.ModuleEventFactory;
import com.cx.base.util.ToastUtils;
import com.cx.module.photo.safebox.SafeBoxState;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.photo.R;
import com.cx.tools.log.LogHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends CXActivity implements IWXAPIEventHandler {

	private IWXAPI api;
	private LoginManager loginManager = null;
	private SafeBoxState safeBoxManager;
	private final static String TAG = WXEntryActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		safeBoxManager = SafeBoxState.getInstance();
		loginManager = LoginManager.getInstance(this);
		boolean handled = loginManager.handleWxIntent(getIntent(), this);

		//没有登录时无须检查
		if (loginManager.getBankUserInfo() != null) {
			// The IWXAPI is created on this branch, or later in onNewIntent once a bank user is
			// present. An answer LoginManager already handed over is not handled twice.
			api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
			if (!handled) api.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent has to run first, because the handleWxIntent call below reads getIntent()
		// rather than the parameter.
		setIntent(intent);
		//没有登录时无须检查
		if (!loginManager.handleWxIntent(getIntent(), this) && loginManager.getBankUserInfo() != null) {
			// api can still be null here when onCreate ran with no bank user.
			if (api == null) api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
			api.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
		LogHelper.logInfo(TAG, "onReq-->error code:" + req);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		LogHelper.logInfo(TAG, "onResp-->error code:" + resp.errCode);
		// SendAuth responses are login authorizations; every other response type goes to the else
		// branch.
		if (resp instanceof SendAuth.Resp) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
				// The one-time auth code from the response is passed to
				// LoginManager.requestWxAccessToken.
				loginManager.requestWxAccessToken(sendAuthResp.code);
				LogHelper.logInfo(TAG, "onResp-->code received");

				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				// A cancel and a denial are handled alike: the pending WeChat login is cleared,
				// OTHER_LOGIN_FAIL is posted with code 0 and an empty message, and two toasts are
				// shown.
				loginManager.cancelWxLogin();
				EventBus.getDefault().post(ModuleEventFactory.createTypeEventWithCode(Type.OTHER_LOGIN_FAIL, 0, ""));
				ToastUtils.showToast(context,
					getString(R.string.pho_login_wx_cancel_or_deny));
				ToastUtils.showToast(context, R.string.pho_user_mgr_not_login_title);
				break;
			// Any other error code also clears the login and posts the failure event, but shows no
			// toast.
			default:
				loginManager.cancelWxLogin();
				EventBus.getDefault().post(ModuleEventFactory.createTypeEventWithCode(Type.OTHER_LOGIN_FAIL, 0, ""));
				break;
			}
		}
		else {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// A successful response that is not an authorization, while a bank user exists,
				// shows a toast and sets the shared safe box to locked.
				if (loginManager.getBankUserInfo() != null) {
					ToastUtils.showToast(context,
						getString(R.string.pho_login_wx_not_special_account));
					safeBoxManager.locked = true;
				}
				break;
			// For these responses a cancel or denial posts the failure event and a toast, but
			// leaves the login untouched.
			case BaseResp.ErrCode.ERR_USER_CANCEL:
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				EventBus.getDefault().post(ModuleEventFactory.createTypeEventWithCode(Type.OTHER_LOGIN_FAIL, 0, ""));
				ToastUtils.showToast(context,
					getString(R.string.pho_login_wx_cancel_or_deny));
				break;
			}
		}
		// Finishing here means the entry screen closes once any response has been processed,
		// whatever its code.
		finish();
	}
}
