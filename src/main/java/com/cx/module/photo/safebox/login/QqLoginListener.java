/*
 * Handles the QQ SDK callbacks for two request kinds, chosen by the requestType string given at
 * construction. A successful "QQLogin" stores the openid, token and expiry in the LoginManager and
 * its Tencent instance, then asks the manager to load user info. A successful "GetQQUserInfo"
 * builds the account, saves nickname and avatar, and announces success to the manager's listeners
 * with code 109 and as an EventBus event. Cancel, SDK errors and exceptions clear qqLoginBlocked
 * and loginInProgress, post OTHER_LOGIN_FAIL and notify listeners with code 110. A non-zero ret
 * only clears the two flags.
 */
package com.cx.module.photo.safebox.login;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.tools.log.LogHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {

    /**
     * Shared LoginManager whose flags, Tencent instance and account fields this listener changes
     * directly.
     */
    final LoginManager presenter;
    /**
     * Selects the branch in onComplete. A value matching neither name leaves a ret 0 response
     * without effect and keeps the busy flags as they are.
     */
    private String requestType = "";

    public QqLoginListener(LoginManager presenter, String requestType) {
        this.presenter = presenter;
        this.requestType = requestType;
    }

    @Override
    public void onCancel() {
        // 用户取消了操作
        LogHelper.logInfo(LoginManager.logTag, "onCancel--> qq login cancel!");
        presenter.qqLoginBlocked = false;
        presenter.loginInProgress.set(false);
        // The array carries the account type and 112 as the code for a user cancel.
        presenter.notifyLoginListeners(110,
            new Object[]{AccountModel.AccountType.QQ_ACCOUNT, 112});
        EventBus.getDefault().post(
            ModuleEventFactory.createTypeEventWithCode(ModuleEvent.Type.OTHER_LOGIN_FAIL, 0,
                "QQ\u767b\u9646\u51fa\u9519"));
    }

    @Override
    public void onComplete(Object response) {
        try {
            // A response that is not a JSONObject, or that lacks any key read below, throws and
            // ends in the catch block.
            JSONObject jsonResponse = (JSONObject) response;
            LogHelper.logInfo(LoginManager.logTag, "onComplete==>" + requestType);
            // Only ret 0 is handled. Any other value only clears the busy flags.
            if (jsonResponse.getInt("ret") == 0) {

                if (requestType.equals("QQLogin")) {
                    final AccountModel qqAccount = new AccountModel();
                    final String openId = jsonResponse.getString("openid");
                    final String accessToken = jsonResponse.getString("access_token");
                    final String expires = jsonResponse.getString("expires_in");
                    qqAccount.setOpenId(jsonResponse.getString("openid"));
                    qqAccount
                        .setAccessToken(jsonResponse.getString("access_token"));
                    qqAccount.setExpiresIn(jsonResponse.getString("expires_in"));
                    qqAccount.setAccountType(AccountModel.AccountType.QQ_ACCOUNT);
                    // The GetQQUserInfo branch reads openid, token and expiry back from the
                    // Tencent instance, so they must be set here before loadQqUserInfo.
                    presenter.tencent.setOpenId(openId);
                    presenter.tencent.setAccessToken(accessToken, expires);
                    LogHelper.logInfo(LoginManager.logTag,
                        "QQ login success callback open id:" + qqAccount.getOpenId());
                    presenter.saveAccountType(qqAccount.getAccountType());
                    presenter.saveOpenId(qqAccount.getOpenId());
                    presenter.saveAccessToken(qqAccount.getAccessToken());
                    presenter.saveExpiresIn(qqAccount.getExpiresIn());
                    // Stays true between the login and user-info callbacks; the user-info branch
                    // and the failure paths clear it.
                    presenter.qqLoginBlocked = true;
                    presenter.loadQqUserInfo();
                } else if (requestType.equals("GetQQUserInfo")) {
                    AccountModel wxAccount = new AccountModel();
                    wxAccount.setOpenId(presenter.tencent.getOpenId());
                    wxAccount.setAccessToken(presenter.tencent.getAccessToken());
                    // Concatenation with an empty string turns the expiry value into a string.
                    wxAccount.setExpiresIn("" + presenter.tencent.getExpiresIn());
                    wxAccount.setAccountType(AccountModel.AccountType.QQ_ACCOUNT);
                    wxAccount.setNickName(jsonResponse.getString("nickname"));
                    wxAccount
                        .setPhoto_url1(jsonResponse.getString("figureurl_qq_2"));
                    presenter.saveNickName(wxAccount.getNickName());
                    presenter.savePhotoUrl(wxAccount.getPhoto_url1());
                    // Set before the notifications below, so anything reading currentAccount
                    // during them already sees the new account.
                    presenter.currentAccount = wxAccount;
                    presenter.qqLoginBlocked = false;
                    EventBus.getDefault().post(
                        ModuleEventFactory.createDataEvent(wxAccount,
                            ModuleEvent.Type.OTHER_LOGIN_SUCCESS));
                    presenter.notifyLoginListeners(109,
                        new Object[]{wxAccount});
                    // loginInProgress is cleared only after listeners and the event bus have been
                    // told of the success.
                    presenter.loginInProgress.set(false);
                    LogHelper.logInfo(LoginManager.logTag,
                        "QQ User info callback : " + wxAccount.getNickName());
                }
            } else {
                presenter.qqLoginBlocked = false;
                presenter.loginInProgress.set(false);
            }
        } catch (Exception e) {
            EventBus.getDefault().post(
                ModuleEventFactory.createTypeEventWithCode(ModuleEvent.Type.OTHER_LOGIN_FAIL, 0,
                    "QQ\u767b\u9646\u51fa\u9519"));
            // The exception is wrapped as a UiError with code 105, so listeners get the same 110
            // notification as an SDK error.
            onError(new UiError(105, "loginError", e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError e) {
        presenter.qqLoginBlocked = false;
        presenter.loginInProgress.set(false);
        // 105 is the fallback code when the SDK passes a null error.
        int errorCode = 105;
        if (e != null) {
            errorCode = e.errorCode;
            LogHelper.logInfo(LoginManager.logTag,
                "onError==>type:" + requestType + "," + e.errorMessage + "," + e.errorCode);
        }
        EventBus.getDefault().post(
            ModuleEventFactory.createTypeEventWithCode(ModuleEvent.Type.OTHER_LOGIN_FAIL, 0,
                "QQ\u767b\u9646\u51fa\u9519"));
        presenter.notifyLoginListeners(110,
            new Object[]{AccountModel.AccountType.QQ_ACCOUNT, errorCode});
    }
}
