/*
 * Request parameters for the area history call: getParams returns only user_id and sets the
 * inherited method field to 0 each time it is called.
 */
package com.cx.module.photo.safebox.service;

import com.cx.module.photo.safebox.net.RequestParams;

import java.util.HashMap;
import java.util.Map;

class AreaHistoryParams extends RequestParams {
    final BankApiClient api;
    final String userId;

    AreaHistoryParams(BankApiClient apiClient,String userId) {
        this.api=apiClient;
        this.userId = userId;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",userId);
        method = 0;
        return params;
    }
}
