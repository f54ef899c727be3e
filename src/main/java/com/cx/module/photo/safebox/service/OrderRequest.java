/*
 * Builds the parameter map for the order-creation request. It adds a sign that PayApi.createSign
 * computes over the same fields joined in a fixed order, plus the app version code. The clock is
 * read on each getParams call, so every call produces a new t value and therefore a new sign.
 */
package com.cx.module.photo.safebox.service;

import com.cx.module.photo.safebox.net.RequestParams;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

class OrderRequest extends RequestParams {
    final PayApi payApi;

    final String userId;

    final String actIds;

    final String rebate;

    final int months;

    final double amount;

    final String appId;

    OrderRequest(PayApi payApi, String usersId, String actIds, String rebate, int months, double price, String appId) {
        this.payApi = payApi;

        this.userId = usersId;
        this.actIds = actIds;
        this.rebate = rebate;
        this.months = months;
        this.amount = price;
        this.appId = appId;
    }

    @Override
    public Map<String, String> getParams() {
        // TreeMap keeps the keys in alphabetical order. The signed string below does not follow
        // that order but its own sequence, user_id, t, appId, amount, months, rebate, act_ids, so
        // changing that sequence or the set of fields changes the sign.
        Map<String, String> map = new TreeMap<>();

        // The same timestamp text goes into both the map and the signed string, so the two match.
        final String nowTime = System.currentTimeMillis() + "";

        map.put("user_id", userId);
        map.put("act_ids", actIds);
        map.put("rebate", rebate);
        map.put("months", months + "");
        // Both here and in the signed string, the double becomes text through Java's default
        // conversion. For example, 9.9 becomes "9.9" and 10 becomes "10.0", so the text in both
        // places is identical.
        map.put("amount", amount + "");
        map.put("appId", appId);
        map.put("t", nowTime);

        AtomicReference<StringBuilder> temp = new AtomicReference<>(new StringBuilder());
        temp.get().append("user_id=").append(userId).append("&");
        temp.get().append("t=").append(nowTime).append("&");
        temp.get().append("appId=").append(appId).append("&");
        temp.get().append("amount=").append(amount).append("&");
        temp.get().append("months=").append(months).append("&");
        temp.get().append("rebate=").append(rebate).append("&");
        temp.get().append("act_ids=").append(actIds);

        map.put("sign", payApi.createSign(temp.get().toString()));

        // createSign returns the same output for the same input, so the logged sign equals the one
        // stored in the map.
        LogHelper.logInfo("", "Sign -- " + payApi.createSign(temp.get().toString()));

        map.put("ver", PhoneInfoHelper.getVersionCode(payApi.context) + "");

        method = 0;

        return map;
    }
}
