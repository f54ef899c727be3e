/*
 * Handles WeChat login callbacks for the SDK build by handing each incoming intent to
 * LoginManager.handleWxIntent, with this activity as the handler. In onResp, success passes the
 * auth code from the SendAuth response to requestWxAccessToken, and a cancel or denial calls
 * cancelWxLogin. Other codes only log, and every response or request finishes the activity.
 */
package com.cx.photosdk.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.cx.base.CXActivity;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.tools.log.LogHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信握手
 */
public class WXEntryActivity extends CXActivity implements IWXAPIEventHandler{

    private LoginManager loginManager = null;
    private final static String TAG = WXEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginManager = LoginManager.getInstance(this);
        loginManager.handleWxIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first because handleWxIntent is given getIntent().
        setIntent(intent);
        loginManager.handleWxIntent(getIntent(), this);
        // onNewIntent finishes straight after handing the intent on, while onCreate leaves
        // finishing to onReq or onResp.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        LogHelper.logInfo(TAG, "onReq-->error code:" + req);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogHelper.logInfo(TAG, "onResp-->error code:" + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // On ERR_OK the response is cast to SendAuth.Resp to read its code.
                SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
                loginManager.requestWxAccessToken(sendAuthResp.code);
                LogHelper.logInfo(TAG, "onResp-->code received");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                loginManager.cancelWxLogin();
                break;
        }
        finish();
    }
}
