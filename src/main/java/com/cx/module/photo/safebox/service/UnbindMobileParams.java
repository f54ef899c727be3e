/*
 * Request parameters for unbinding a mobile number: only openId and mobileNumber are sent, with no
 * auth code or uuid as in binding, and the method field is left unchanged.
 */
package com.cx.module.photo.safebox.service;

import com.cx.module.photo.safebox.net.RequestParams;

import java.util.HashMap;
import java.util.Map;

class UnbindMobileParams extends RequestParams {
    final BankApiClient api;
    final String openId;
    final String mobileNumber;

    UnbindMobileParams(BankApiClient apiClient, String openId, String mobileNumber) {
        this.api=apiClient;
        this.openId = openId;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> params = new HashMap<>();
        params.put("openId",openId);
        params.put("mobileNumber",mobileNumber);
        return params;
    }
}
