/*
 * Builds the unsigned parameter map for the payment-result query. It holds only the order number
 * and the pay result string and is rebuilt on every getParams call.
 */
package com.cx.module.photo.safebox.service;

import com.cx.module.photo.safebox.net.RequestParams;

import java.util.HashMap;
import java.util.Map;

class PayResultRequest extends RequestParams {
    final PayApi payApi;

    final String orderNo;

    final String payResult;

    PayResultRequest(PayApi payApi, String orderNo, String payResult) {
        this.payApi = payApi;
        this.orderNo = orderNo;
        this.payResult = payResult;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();

        map.put("orderNo", orderNo);
        map.put("pay_result", payResult);

        method = 0;

        return map;
    }
}
