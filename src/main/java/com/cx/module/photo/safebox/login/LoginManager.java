/*
 * Keeps one process-wide sign-in state shared by the QQ and WeChat flows, the bank login and the
 * cached account. A sign-in sets loginInProgress, stores the account type and posts 108. It then
 * hands off to the QQ SDK or to a WeChat auth request, whose answers return through
 * handleQqActivityResult or handleWxIntent and the token, refresh and user-info requests numbered
 * 101 to 103. bankLogin sends the account's open id through the two server callbacks in turn, and
 * a success lands in bankUserInfo. setAppCredentials should run first, otherwise the SDK objects
 * are built with null ids.
 */
package com.cx.module.photo.safebox.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.module.photo.safebox.bean.OrderInfo;
import com.cx.module.photo.safebox.login.AccountModel.AccountType;
import com.cx.module.photo.safebox.service.BankApiClient;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide account manager: QQ and WeChat sign-in (the QQ chain in QqLoginListener, the WeChat
 * token chain in WxLoginListener), the photo-bank login of the signed-in account against the
 * server (BankApiClient), and the cached account in the "cloud_backup" preferences.
 * Sign-in state goes to LoginStatusListeners (108 start, 109 success, 110 error, 111 logout) and
 * as OTHER_LOGIN_* events; the bank login goes to BankLoginListeners and as BANK_LOGIN_* events.
 */
public class LoginManager {
    static String logTag = LoginManager.class.getSimpleName();

    private static final String WX_API = "https://api.weixin.qq.com/sns/";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object; only
     * the first call's context is used.
     */
    private static volatile LoginManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let the posted notification loops iterate while listeners are added or
     * removed, without ConcurrentModificationException.
     */
    private final List<LoginStatusListener> loginListeners = new CopyOnWriteArrayList<>();
    private final List<BankLoginListener> bankLoginListeners = new CopyOnWriteArrayList<>();

    private String qqAppId;
    private String wxAppId;
    private String wxAppSecret;
    private IWXAPI wxApi;
    private BankUserInfo bankUserInfo;
    private OrderInfo orderInfo;

    Tencent tencent;
    AccountModel currentAccount;
    AccountModel wxAccount;
    boolean qqLoginBlocked;
    boolean wxLoginPending;
    final AtomicBoolean loginInProgress = new AtomicBoolean(false);
    /**
     * Set when the main screen closes; the bank counts as logged in again only after the next
     * bank login.
     */
    public boolean isBankLocked;

    private LoginManager(Context context) {
        // Only the application context is kept, so the singleton holds on to no Activity.
        this.context = context.getApplicationContext();
    }

    public static LoginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager(context);
                }
            }
        }
        return instance;
    }

    public void setAppCredentials(String qqAppId, String wxAppId, String wxAppSecret) {
        this.qqAppId = qqAppId;
        this.wxAppId = wxAppId;
        this.wxAppSecret = wxAppSecret;
        // Credentials are applied at once: the QQ instance and the WeChat API are rebuilt and
        // registered with the new ids.
        tencent = Tencent.createInstance(qqAppId, context);
        wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
        wxApi.registerApp(wxAppId);
    }

    // - - - QQ - - -

    public void loginQq(Activity activity) {
        // While qqLoginBlocked is set the call does nothing, not even a 108 notification.
        if (qqLoginBlocked) {
            return;
        }
        if (tencent == null) {
            tencent = Tencent.createInstance(qqAppId, context);
        }
        // The flag, the saved type and the 108 start all come before the SDK call, so listeners
        // see the start before any SDK answer.
        loginInProgress.set(true);
        saveAccountType(AccountType.QQ_ACCOUNT);
        notifyLoginListeners(108, new Object[]{AccountType.QQ_ACCOUNT});
        tencent.login(activity, "all", new QqLoginListener(this, "QQLogin"));
    }

    /**
     * QQ answers its login activity with request code 11101.
     */
    public void handleQqActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored, so callers can pass every activity result through.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                new QqLoginListener(this, "QQLogin"));
        }
    }

    void loadQqUserInfo() {
        // Needs tencent to hold a valid QQ token, so it only makes sense after a QQ login has
        // succeeded.
        new UserInfo(context, tencent.getQQToken())
            .getUserInfo(new QqLoginListener(this, "GetQQUserInfo"));
    }

    // - - - WeChat - - -

    public void loginWx() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
            wxApi.registerApp(wxAppId);
        }
        wxLoginPending = true;
        loginInProgress.set(true);
        saveAccountType(AccountType.WX_ACCOUNT);
        notifyLoginListeners(108, new Object[]{AccountType.WX_ACCOUNT});
        sendWxAuthRequest();
    }

    void sendWxAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // OAuth echoes state back with the answer, so here it carries the package name.
        req.state = context.getPackageName();
        wxApi.sendReq(req);
    }

    /**
     * Hands WeChat's answer in the intent to the handler; returns whether the intent held one.
     */
    public boolean handleWxIntent(Intent intent, IWXAPIEventHandler handler) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
        }
        return wxApi.handleIntent(intent, handler);
    }

    public void requestWxAccessToken(String code) {
        // The numbers 101, 102 and 103 tell WxLoginListener which reply it is handling; each
        // request gets its own HttpsHelper.
        wxRequest(101, WX_API + "oauth2/access_token?appid=" + wxAppId + "&secret=" + wxAppSecret
            + "&code=" + code + "&grant_type=authorization_code");
    }

    void refreshWxToken(String refreshToken) {
        wxRequest(102, WX_API + "oauth2/refresh_token?appid=" + wxAppId
            + "&grant_type=refresh_token&refresh_token=" + refreshToken);
    }

    void requestWxUserInfo(String accessToken, String openId) {
        wxRequest(103, WX_API + "userinfo?access_token=" + accessToken + "&openid=" + openId);
    }

    private void wxRequest(int step, String url) {
        HttpsHelper helper = new HttpsHelper();
        helper.setCallback(new WxLoginListener(this, step));
        helper.request(url, HttpsHelper.HttpRequestType.GET, null);
    }

    public void cancelWxLogin() {
        wxLoginPending = false;
        loginInProgress.set(false);
        // A cancelled WeChat sign-in reaches listeners as error 112.
        notifyLoginListeners(110, new Object[]{AccountType.WX_ACCOUNT, 112});
    }

    // - - - sign-in state - - -

    public void addLoginListener(LoginStatusListener listener) {
        // Null and duplicate listeners are ignored, so registering twice does not double the
        // callbacks.
        if (listener != null && !loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    public void removeLoginListener(LoginStatusListener listener) {
        loginListeners.remove(listener);
    }

    /**
     * what: 108 start {AccountType}, 109 success {AccountModel}, 110 error {AccountType, code},
     * 111 logout {AccountType}. Delivered on the main thread.
     */
    void notifyLoginListeners(final int what, final Object[] args) {
        // Posting to the main looper makes the callbacks run on the main thread, whatever thread
        // calls this; an unknown what is skipped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LoginStatusListener listener : loginListeners) {
                    switch (what) {
                        case 108:
                            listener.onLoginStart((AccountType) args[0]);
                            break;
                        case 109:
                            listener.onLoginSuccess((AccountModel) args[0]);
                            break;
                        case 110:
                            listener.onLoginError((AccountType) args[0], (Integer) args[1]);
                            break;
                        case 111:
                            listener.onLogout((AccountType) args[0]);
                            break;
                    }
                }
            }
        });
    }

    /**
     * A sign-in of this type that is no longer running and gave no answer ends as error 113.
     */
    public void notifyLoginFailure(AccountType accountType) {
        // Only fires when no sign-in is running; otherwise the running flow is left to report its
        // own outcome.
        if (!loginInProgress.get()) {
            notifyLoginListeners(110, new Object[]{accountType, 113});
        }
    }

    public boolean logout() {
        AccountType accountType = getAccountType();
        // Computed before anything is cleared, so the return value tells whether there was a
        // session to end.
        boolean loggedIn = currentAccount != null || bankUserInfo != null || isCachedLoginValid();
        if (tencent != null) {
            tencent.logout(context);
        }
        currentAccount = null;
        wxAccount = null;
        bankUserInfo = null;
        qqLoginBlocked = false;
        wxLoginPending = false;
        loginInProgress.set(false);
        // Values are overwritten with "" instead of removed; isCachedLoginValid treats an empty
        // string as absent, and -1 is the same default the reads use when no type is stored.
        saveOpenId("");
        saveAccessToken("");
        saveExpiresIn("");
        saveNickName("");
        savePhotoUrl("");
        PrefsUtil.putInt(context, AccountModel.ACCOUNT_TYPE, -1);
        // 111 is sent even when nobody was signed in, carrying the type read before the clear,
        // which may be null.
        notifyLoginListeners(111, new Object[]{accountType});
        return loggedIn;
    }

    // - - - cached account - - -

    void saveOpenId(String openId) {
        PrefsUtil.putString(context, AccountModel.OPEN_ID, openId);
    }

    void saveAccessToken(String accessToken) {
        PrefsUtil.putString(context, AccountModel.ACCESS_TOKEN, accessToken);
    }

    void saveExpiresIn(String expiresIn) {
        PrefsUtil.putString(context, AccountModel.EXPIRES_IN, expiresIn);
    }

    void saveNickName(String nickName) {
        PrefsUtil.putString(context, AccountModel.NICK_NAME, nickName);
    }

    void savePhotoUrl(String photoUrl) {
        PrefsUtil.putString(context, AccountModel.PHOTO_URL1, photoUrl);
    }

    void saveAccountType(AccountType accountType) {
        PrefsUtil.putInt(context, AccountModel.ACCOUNT_TYPE, accountType.toInt());
    }

    /**
     * A signed-in account is cached when its open id, token and type are stored.
     */
    public boolean isCachedLoginValid() {
        return !PhoneInfoHelper.isEmptyText(PrefsUtil.getString(context, AccountModel.OPEN_ID, ""))
            && !PhoneInfoHelper.isEmptyText(PrefsUtil.getString(context, AccountModel.ACCESS_TOKEN, ""))
            && AccountType.toAccountType(PrefsUtil.getInt(context, AccountModel.ACCOUNT_TYPE, -1)) != null;
    }

    public AccountModel buildLocalAccount() {
        AccountModel account = new AccountModel(
            PrefsUtil.getString(context, AccountModel.OPEN_ID, ""),
            PrefsUtil.getString(context, AccountModel.ACCESS_TOKEN, ""),
            PrefsUtil.getString(context, AccountModel.EXPIRES_IN, ""),
            PrefsUtil.getString(context, AccountModel.NICK_NAME, ""),
            PrefsUtil.getString(context, AccountModel.PHOTO_URL1, ""), "");
        account.setAccountType(
            AccountType.toAccountType(PrefsUtil.getInt(context, AccountModel.ACCOUNT_TYPE, -1)));
        return account;
    }

    public AccountModel getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(AccountModel account) {
        currentAccount = account;
    }

    public AccountType getAccountType() {
        // The in-memory account's type wins; the stored type is used only when no account or type
        // is set.
        if (currentAccount != null && currentAccount.getAccountType() != null) {
            return currentAccount.getAccountType();
        }
        return AccountType.toAccountType(PrefsUtil.getInt(context, AccountModel.ACCOUNT_TYPE, -1));
    }

    // - - - photo bank - - -

    public void addBankLoginListener(BankLoginListener listener) {
        if (listener != null && !bankLoginListeners.contains(listener)) {
            bankLoginListeners.add(listener);
        }
    }

    public void removeBankLoginListener(BankLoginListener listener) {
        bankLoginListeners.remove(listener);
    }

    /**
     * Logs the account into the photo bank: server login, then the user profile. isLocalAccount
     * tells a cached account from a fresh sign-in; a cached one the server refuses (107) is
     * dropped from the cache.
     */
    public void bankLogin(AccountModel account, boolean isLocalAccount, BankLoginListener listener) {
        // The listener is registered before the checks, so even the immediate failure reaches it,
        // and it keeps receiving later bank results until it is removed.
        addBankLoginListener(listener);
        if (account == null || PhoneInfoHelper.isEmptyText(account.getOpenId())) {
            onBankLoginFailed(-1, null, isLocalAccount);
            return;
        }
        // Set before the server answers, so it stays even when the bank login fails, unless a 107
        // logout clears it.
        currentAccount = account;
        // The server's login type is "2" for QQ and "1" for WeChat.
        String loginType = account.getAccountType() == AccountType.QQ_ACCOUNT ? "2" : "1";
        // Any type other than QQ, including null, is sent as "1".
        new BankApiClient(context).login(loginType, account.getOpenId(), account.getAccessToken(),
            new BankLoginCallback(this, isLocalAccount));
    }

    void requestBankProfile(String userId, String userToken, boolean isLocalAccount) {
        new BankApiClient(context).getUserProfile(userId, userToken,
            new BankProfileCallback(this, userId, userToken, isLocalAccount));
    }

    void onBankLoginSucceeded(BankUserInfo userInfo) {
        // setBankUserInfo also clears isBankLocked; the EventBus event goes out before the
        // registered listeners are called.
        setBankUserInfo(userInfo);
        LogHelper.logInfo(logTag, "bank login success:" + userInfo.userId);
        EventBus.getDefault().post(
            ModuleEventFactory.createDataEvent(userInfo, ModuleEvent.Type.BANK_LOGIN_SUCCESS));
        for (BankLoginListener listener : bankLoginListeners) {
            listener.onBankLoginSuccess(userInfo);
        }
    }

    void onBankLoginFailed(int code, String msg, boolean isLocalAccount) {
        LogHelper.logInfo(logTag, "bank login error:" + code + "," + msg);
        // Only a cached account refused with 107 is logged out, which clears the cache and sends
        // 111 before the failure event goes out.
        if (isLocalAccount && code == 107) {
            logout();
        }
        EventBus.getDefault().post(
            ModuleEventFactory.createTypeEventWithCode(ModuleEvent.Type.BANK_LOGIN_FAIL, code, msg));
        for (BankLoginListener listener : bankLoginListeners) {
            listener.onBankLoginError(code, msg);
        }
    }

    public boolean isBankLoggedIn() {
        // Both conditions are needed: a locked bank counts as logged out while bankUserInfo is
        // still kept.
        return bankUserInfo != null && !isBankLocked;
    }

    public BankUserInfo getBankUserInfo() {
        return bankUserInfo;
    }

    public void setBankUserInfo(BankUserInfo userInfo) {
        bankUserInfo = userInfo;
        // A new profile is the only thing shown here that unlocks the bank again.
        isBankLocked = false;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}
