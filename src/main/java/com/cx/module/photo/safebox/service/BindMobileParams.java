/*
 * Request parameters for binding a mobile number: getParams sends openId, mobileNumber, uuid and
 * the password under authCode.
 */
package com.cx.module.photo.safebox.service;

import com.cx.module.photo.safebox.net.RequestParams;

import java.util.HashMap;
import java.util.Map;

class BindMobileParams extends RequestParams {
    final BankApiClient api;
    final String openId;
    final String mobileNumber;
    final String authCode;
    final String uuid;

    BindMobileParams(BankApiClient apiClient, String openId, String mobileNumber, String password, String uuid) {
        this.api=apiClient;
        this.openId = openId;
        this.mobileNumber = mobileNumber;
        this.authCode = password;
        this.uuid= uuid;

    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> params = new HashMap<>();
        params.put("openId",openId);
        params.put("mobileNumber",mobileNumber);
        params.put("authCode",authCode);
        params.put("uuid",uuid);
        // Set on each call; the history and profile params set 0 instead.
        method = 1;
        return params;
    }
}
