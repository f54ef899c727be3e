/*
 * Wraps the app's server endpoints. Each public method builds a fixed endpoint URL, wraps its
 * arguments in a RequestParams subclass from this package, and hands both plus the caller's
 * callback to the shared HttpRequestManager, which sends the request and delivers the result. The
 * params objects receive this client so their getParams can read device data and preferences
 * through its context. Results are typed per call: String for most, and bean types for login,
 * device history and area history. cancelAll hands the manager's lastUrl to cancelRequests.
 */
package com.cx.module.photo.safebox.service;

import android.content.Context;

import com.cx.module.photo.safebox.bean.AreaHistoryBean;
import com.cx.module.photo.safebox.bean.DeviceHistoryBean;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.net.HttpRequestManager;
import com.cx.module.photo.safebox.net.ResultCallback;

import java.util.List;

public class BankApiClient {
    static final String TAG = BankApiClient.class.getSimpleName();
    private HttpRequestManager httpClient;

    /**
     * Package-visible so the params classes can reach it.
     */
    Context context;


    public BankApiClient(Context context) {
        this.context = context;
        // The manager comes from its shared getInstance; this client keeps no request state of its
        // own.
        httpClient = HttpRequestManager.getInstance(context);

    }

    public void cancelAll() {
        httpClient.cancelRequests(httpClient.lastUrl);
    }

    /**
     * switch_type and switch_status are sent as decimal strings next to user_id.
     */
    public void getUserConfig(String userId,int switchType,int switchStatus,ResultCallback<String> callback){
        String url = "https://service.example/cloud/api/V1.0/photo/bank/user/config/";
        SwitchConfigParams extraParams = new SwitchConfigParams(this, userId, switchType, switchStatus);
        httpClient.sendRequest(url,extraParams,callback);
    }

    /**
     * ids are serialized into arr_id as a JSON array string, e.g. [3,7].
     */
    public void deleteHistory(String userId, int deleteType, List<Integer> ids,ResultCallback<String> callback){

        String url = "https://service.example/cloud/api/V1.0/photo/bank/user/delete/history/";
        DeleteHistoryParams extraParams = new DeleteHistoryParams(this,userId,deleteType,ids);
        httpClient.sendRequest(url, extraParams, callback);
    }

    /**
     * Sends openId together with cached device identifiers and build brand and model, packed into
     * one JSON params field.
     */
    public void getFixedDevice(String openId,ResultCallback<String> callback){
        String url = "https://service.example/cloud/api/V1.0/photo/bank/fixedDevice/";
        FixedDeviceParams extraParams = new FixedDeviceParams(this, openId);
        httpClient.sendRequest(url, extraParams, callback);
    }

    /**
     * Sends user id and token plus cached device identifiers and the stored registration id.
     */
    public void getUserProfile(String userId,String userToken,ResultCallback<String> callback){
        String url = "https://service.example/cloud/api/V1.0/photo/bank/user/profile/";
        ProfileParams extraParams = new ProfileParams(this, userId, userToken);
        httpClient.sendRequest(url, extraParams, callback);
    }

    /**
     * The body is one JSON params field built from a LoginRequest, and the callback is typed to
     * BankUserInfo.
     */
    public void login(String loginType,String openId,String accessToken,ResultCallback<BankUserInfo> callback){
        String url = "https://service.example/cloud/api/V1.0/photo/bank/login/";
        LoginParams loginParams = new LoginParams(this, openId, loginType, accessToken);
        httpClient.sendRequest(url, loginParams, callback);
    }

    /**
     * password is sent under the authCode key.
     */
    public void bindMobileNum(String openId,String uuid,String mobileNumber,String password,ResultCallback<String> callback){
        String url = "https://service.example/cloud/api/V1.0/photo/bank/bindMobileNum/";
        BindMobileParams bindMobileParams = new BindMobileParams(this, openId, mobileNumber, password, uuid);
        httpClient.sendRequest(url, bindMobileParams, callback);
    }

    /**
     * Sends only user_id with method 0; the result arrives as a DeviceHistoryBean.
     */
    public void getDeviceHistory(String userId,ResultCallback<DeviceHistoryBean> callback){
        String url = "https://service.example/cloud/api/V1.0/photo/bank/user/histroy/device/";
        DeviceHistoryParams bindMobileParams = new DeviceHistoryParams(this, userId);
        httpClient.sendRequest(url, bindMobileParams, callback);
    }

    public void getFixedArea(String openId,String geoId,ResultCallback<String> callback){
        String url = "https://service.example/cloud/api/V1.0/photo/bank/fixedArea/";
        FixedAreaParams extraParams = new FixedAreaParams(this, openId, geoId);
        httpClient.sendRequest(url, extraParams, callback);
    }

    // 根据链接sendRequest获取到Result，方法与上面的方法统一
    public void requestUrl(String url,String openId,String pwdMd5,ResultCallback<String> callback){
        // Unlike the other calls the URL comes from the caller, and the pwdMd5 argument is run
        // through FileMd5Utils.stringMd5 by UserConfigParams before it is sent.
        UserConfigParams userConfigParams = new UserConfigParams(this, openId, pwdMd5);

        httpClient.sendRequest(url,userConfigParams,callback);
    }

    /**
     * Same user_id-only body and method 0 as device history, but delivered as an AreaHistoryBean.
     */
    public void getAreaHistory(String userId,ResultCallback<AreaHistoryBean> callback){
        String url = "https://service.example/cloud/api/V1.0/photo/bank/user/histroy/geo/";
        AreaHistoryParams areaHistoryParams = new AreaHistoryParams(this, userId);
        httpClient.sendRequest(url, areaHistoryParams, callback);
    }

    public void unbindMobileNum(String openId,String mobileNumber,ResultCallback<String> callback){
        String url = "https://service.example/cloud/api/V1.0/photo/bank/unBindMobileNum/";
        UnbindMobileParams extraParams = new UnbindMobileParams(this, openId, mobileNumber);
        httpClient.sendRequest(url, extraParams, callback);
    }

    /**
     * contents is sent under the key contens.
     */
    public void sendFeedback(String userId,String contents,String ways,ResultCallback<String> callback){
        String url = "https://service.example/cloud/api/V1.0/photo/bank/feedback/";
        FeedbackParams extraParams = new FeedbackParams(this, userId, contents, ways);
        httpClient.sendRequest(url, extraParams, callback);
    }

}
