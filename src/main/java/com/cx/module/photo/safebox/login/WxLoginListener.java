/*
 * Runs a WeChat login as a chain of HTTP responses, with each listener built for one requestType.
 * Step 101 passes the refresh token to the manager. Step 102 saves the new access token and openid
 * and requests user info. Step 104 checks an existing token and either requests user info or
 * restarts authorization. Step 103 adds nickname and avatar and announces success. The
 * LoginManager holds the shared state: wxAccount carries the account between steps, and
 * wxLoginPending and loginInProgress are cleared when step 103 completes or a failure ends the
 * chain.
 */
package com.cx.module.photo.safebox.login;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class WxLoginListener implements WxResponseListener {
    final LoginManager presenter;
    private JSONObject response;
    private int errorCode;
    /**
     * Fixed at construction and selects the switch branch; a value outside 101–104 makes a
     * successful response do nothing.
     */
    private int requestType;


    public WxLoginListener(LoginManager presenter, int requestType) {
        this.presenter = presenter;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(String result) {
        String refreshToken;
        String accessToken;
        String openId;
        LogHelper.logInfo(LoginManager.logTag,
            "WXResponseListener-->" + requestType);
        try {
            if (!PhoneInfoHelper.isEmptyText(result)) {
                response = new JSONObject(result);
                // A missing errcode counts as success (0).
                errorCode = response.optInt("errcode", 0);
                // For any step but 104, a non-zero errcode reports the failure and ends the login
                // here. For 104 the failure is still reported, but the switch below then restarts
                // authorization through sendWxAuthRequest.
                if (errorCode != 0) {
                    presenter.notifyLoginListeners(110,
                        new Object[]{AccountModel.AccountType.WX_ACCOUNT, errorCode});
                    EventBus.getDefault().post(
                        ModuleEventFactory.createTypeEventWithCode(ModuleEvent.Type.OTHER_LOGIN_FAIL,
                            0, "\u5fae\u4fe1\u767b\u9646\u51fa\u9519"));
                    //accessToken 错误/过期，刷新accessToken
                    if (requestType != 104) {
                        presenter.wxLoginPending = false;
                        presenter.loginInProgress.set(false);
                        return;
                    }
                }
                switch (requestType) {
                    // token request result
                    case 101:
                        // An absent refresh_token passes an empty string to refreshWxToken.
                        refreshToken = response.optString("refresh_token", "");
                        LogHelper.logInfo(LoginManager.logTag,
                            "WX_REQUEST_TOKEN==>");
                        presenter.refreshWxToken(refreshToken);
                        break;
                    // token refresh result
                    case 102:
                        accessToken = response.optString("access_token");
                        openId = response.optString("openid");
                        LogHelper.logInfo(LoginManager.logTag,
                            "WX_REFRESH_TOKEN==>" + response.optString("expires_in"));
                        // A new AccountModel replaces any earlier wxAccount, and step 103 later
                        // adds name and photo to this same object.
                        presenter.wxAccount = new AccountModel();
                        presenter.wxAccount.setAccountType(AccountModel.AccountType.WX_ACCOUNT);
                        presenter.wxAccount.setOpenId(openId);
                        presenter.wxAccount.setAccessToken(accessToken);
                        presenter.saveOpenId(presenter.wxAccount.getOpenId());
                        presenter.saveAccessToken(presenter.wxAccount.getAccessToken());
                        presenter.saveAccountType(presenter.wxAccount.getAccountType());
                        presenter.requestWxUserInfo(accessToken, openId);
                        break;
                    // token check result
                    case 104:
                        // errorCode is the value parsed above. A valid token reuses the openid and
                        // token already on presenter.wxAccount; if wxAccount is null here, the
                        // resulting NullPointerException reaches the catch block and fails the
                        // login.
                        if (errorCode == 0) {
                            presenter.requestWxUserInfo(presenter.wxAccount.getAccessToken(),
                                presenter.wxAccount.getOpenId());
                        } else {
                            presenter.sendWxAuthRequest();
                        }
                        break;
                    // user info result
                    case 103:
                        String nickName = response.optString("nickname", "");
                        nickName = new String(nickName.getBytes("UTF-8"), "UTF-8");
                        String photoUrl =
                            response.optString("headimgurl").replace("/0", "/64");
                        LogHelper.logInfo(LoginManager.logTag,
                            "WX_GET_USER_INFO img url:" + photoUrl + "," + nickName);
                        // Without a wxAccount from an earlier step, the name and photo are dropped
                        // and no success is announced, but the busy flags are still cleared.
                        if (presenter.wxAccount != null) {
                            presenter.wxAccount.setNickName(nickName);
                            presenter.wxAccount.setPhoto_url1(photoUrl);
                            presenter.saveNickName(presenter.wxAccount.getNickName());
                            presenter.savePhotoUrl(presenter.wxAccount.getPhoto_url1());
                            presenter
                                .notifyLoginListeners(109,
                                    new Object[]{presenter.wxAccount});
                            EventBus.getDefault().post(
                                ModuleEventFactory.createDataEvent(presenter.wxAccount,
                                    ModuleEvent.Type.OTHER_LOGIN_SUCCESS));
                            presenter.currentAccount = presenter.wxAccount;
                        }
                        presenter.wxLoginPending = false;
                        presenter.loginInProgress.set(false);
                        break;
                }
            } else {
                // An empty or null body ends the login and posts the failure event but, unlike the
                // other failure paths, does not notify listeners.
                LogHelper.logInfo(LoginManager.logTag, "WXResponseListener-->result is null");
                presenter.wxLoginPending = false;
                presenter.loginInProgress.set(false);
                EventBus.getDefault().post(
                    ModuleEventFactory.createTypeEventWithCode(ModuleEvent.Type.OTHER_LOGIN_FAIL, 0,
                        "\u5fae\u4fe1\u767b\u9646\u51fa\u9519"));
            }
        } catch (Exception ex) {
            // Any parse or processing exception ends the login and reports error code 106 to
            // listeners.
            presenter.wxLoginPending = false;
            presenter.loginInProgress.set(false);
            EventBus.getDefault().post(
                ModuleEventFactory.createTypeEventWithCode(ModuleEvent.Type.OTHER_LOGIN_FAIL, 0,
                    "\u5fae\u4fe1\u767b\u9646\u51fa\u9519"));
            presenter.notifyLoginListeners(110,
                new Object[]{AccountModel.AccountType.WX_ACCOUNT, 106});
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode) {
        // Codes reported here are passed to listeners unchanged, after the busy flags are cleared.
        presenter.wxLoginPending = false;
        presenter.loginInProgress.set(false);
        EventBus.getDefault().post(
            ModuleEventFactory.createTypeEventWithCode(ModuleEvent.Type.OTHER_LOGIN_FAIL, 0,
                "\u5fae\u4fe1\u767b\u9646\u51fa\u9519"));
        presenter.notifyLoginListeners(110,
            new Object[]{AccountModel.AccountType.WX_ACCOUNT, errorCode});
    }
}
