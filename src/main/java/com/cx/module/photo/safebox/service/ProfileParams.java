/*
 * Request parameters for the user profile call: getParams sends the user id and token, the cached
 * IMEI, IMSI and MAC address, and the registration_id preference with an empty default. It also
 * sets the inherited method field to 0 and logs the three device values.
 */
package com.cx.module.photo.safebox.service;

import com.cx.base.util.SpUtil;
import com.cx.module.photo.safebox.net.RequestParams;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.HashMap;
import java.util.Map;

class ProfileParams extends RequestParams {
    final BankApiClient api;
    final String userId;
    final String userToken;

    ProfileParams(BankApiClient apiClient, String userId, String userToken) {
        this.api=apiClient;
        this.userId = userId;
        this.userToken = userToken;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("user_token",userToken);
        params.put("imei", PhoneInfoHelper.getCachedImei(api.context));
        params.put("imsi", PhoneInfoHelper.getCachedImsi(api.context));
        params.put("mac", PhoneInfoHelper.getCachedMacAddress(api.context));
        params.put("registrationID", SpUtil.getString(api.context,"registration_id",""));
        // Same method value as the device and area history params.
        method = 0;
        LogHelper.logInfo(BankApiClient.TAG,"imei:" + PhoneInfoHelper.getCachedImei(api.context)+","+PhoneInfoHelper.getCachedImsi(api.context)+"," + PhoneInfoHelper.getCachedMacAddress(api.context) );
        return params;
    }
}
