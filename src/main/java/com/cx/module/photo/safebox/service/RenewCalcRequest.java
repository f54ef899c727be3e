/*
 * Builds the unsigned parameter map for the renewal price calculation from the user id, month
 * count, request type and activity ids. The two ints are sent as decimal text, so a monthQual of
 * 12 goes out as "12".
 */
package com.cx.module.photo.safebox.service;

import com.cx.module.photo.safebox.net.RequestParams;

import java.util.HashMap;
import java.util.Map;

class RenewCalcRequest extends RequestParams {
    final PayApi payApi;

    final String userId;

    final int monthQual;

    final int reqType;

    final String actIds;

    RenewCalcRequest(PayApi payApi, String userId, int monthQual, int reqType, String actIds) {
        this.payApi = payApi;
        this.userId = userId;
        this.monthQual = monthQual;
        this.reqType = reqType;
        this.actIds = actIds;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();

        map.put("user_id", userId);
        map.put("month_qual", monthQual + "");
        map.put("req_type", reqType + "");
        map.put("act_ids", actIds);

        method = 0;

        return map;
    }
}
