/*
 * Builds the unsigned parameter map for the VIP list request, which carries only the user id.
 */
package com.cx.module.photo.safebox.service;

import com.cx.module.photo.safebox.net.RequestParams;

import java.util.HashMap;
import java.util.Map;

class VipListRequest extends RequestParams {
    final PayApi payApi;

    final String userId;

    VipListRequest(PayApi payApi, String userId) {
        this.payApi = payApi;
        this.userId = userId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();

        map.put("user_id", userId);

        method = 0;

        return map;
    }
}
