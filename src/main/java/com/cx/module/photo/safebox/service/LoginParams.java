/*
 * Request parameters for login: getParams fills a LoginRequest built from the client's context
 * with the open id, login type, access token, app version name and network type, and sends its
 * JSON form as the single params field.
 */
package com.cx.module.photo.safebox.service;

import com.cx.module.photo.safebox.bean.LoginRequest;
import com.cx.module.photo.safebox.net.RequestParams;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

class LoginParams extends RequestParams {
    final BankApiClient api;
    final String openId;
    final String loginType;
    final String accessToken;

    LoginParams(BankApiClient api, String openId, String loginType, String accessToken) {
        this.api=api;
        this.openId = openId;
        this.loginType = loginType;
        this.accessToken = accessToken;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Built anew on each call, so the version and network type reflect the moment the
        // parameters are read.
        LoginRequest loginRequest = new LoginRequest(api.context);
        loginRequest.openId = openId;
        loginRequest.loginType = loginType;
        loginRequest.access_token = accessToken;
        loginRequest.app_version= AppUtils.getVersionName(api.context);
        loginRequest.net_type = NetworkUtils.getNetworkType(api.context);

        params.put("params",loginRequest.toJson());

        return params;
    }
}
