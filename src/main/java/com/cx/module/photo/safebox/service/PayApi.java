/*
 * Sends the photo safebox payment calls through the shared HttpRequestManager. Each call wraps its
 * arguments in a RequestParams subclass that builds the parameter map. Only order creation is
 * signed: OrderRequest reaches createSign and the context through its payApi reference.
 * cancelRequests cancels only the URL the manager recorded as its last one.
 */
package com.cx.module.photo.safebox.service;

import android.content.Context;

import com.cx.module.photo.safebox.bean.OrderInfo;
import com.cx.module.photo.safebox.bean.PayActivityInfo;
import com.cx.module.photo.safebox.bean.PayPrivilegesInfo;
import com.cx.module.photo.safebox.bean.PayResultBean;
import com.cx.module.photo.safebox.net.HttpRequestManager;
import com.cx.module.photo.safebox.net.RequestParams;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.module.photo.utils.FileMd5Utils;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

public class PayApi {
    /**
     * Package-visible so OrderRequest can read the app version code through it.
     */
    Context context;

    private HttpRequestManager httpClient;

    public PayApi(Context context) {
        this.context = context;
        httpClient = HttpRequestManager.getInstance(context);
    }

    // 创建签名
    final String createSign(String oriSign) {
        // An empty input gives an empty sign. Otherwise the key is appended, the character codes
        // are summed, and the string is hashed with MD5 and upper-cased between 2 and 6 times.
        if (PhoneInfoHelper.isEmptyText(oriSign)) {
            return "";
        }

        // 最终签名
        String finalSign;

        // 用&连接密钥
        finalSign = oriSign + "&key=SIGN_KEY_PLACEHOLDER";

        LogHelper.logInfo("", "createSign -- " + oriSign);

        char[] chars = finalSign.toCharArray();

        int hash = 0;
        for (char cc : chars) {
            hash += cc;
        }

        // md5运算次数
        final int times = 2 + hash % 5;

        for (int i = 0; i < times; i++) {
            // Each round hashes the previous round's upper-cased output, so the result depends on
            // both the input and the number of rounds.
            finalSign = FileMd5Utils.stringMd5(finalSign).toUpperCase();
        }

        return finalSign;
    }

    /**
     * 取消请求
     */
    public void cancelRequests() {
        httpClient.cancelRequests(httpClient.lastUrl);
    }

    /**
     * Unsigned request against a fixed endpoint.
     */
    public void calcRenew(String userId, int monthQual, int reqType, String actIds, ResultCallback<PayPrivilegesInfo> callback) {
        String url = "http://api.example/cloud/api/V1.0/photo/bank/renew/calc/result/";
        RequestParams params = new RenewCalcRequest(this, userId, monthQual, reqType, actIds);
        httpClient.sendRequest(url, params, callback);
    }

    public void fetchVipList(String userId, ResultCallback<PayActivityInfo> callback) {
        String url = "http://api.example/cloud/api/V1.0/photo/bank/vip/list/";

        RequestParams params = new VipListRequest(this, userId);

        httpClient.sendRequest(url, params, callback);
    }

    public void createOrder(String baseUrl, String userId, int months, String rebate, double amount, String appId, String actIds, ResultCallback<OrderInfo> callback) {
        String url = baseUrl;

        // 签名相关
        RequestParams params = new OrderRequest(this, userId, actIds, rebate, months, amount, appId);
        httpClient.sendRequest(url, params, callback);
    }

    public void queryPayResult(String orderNo, String payResult, ResultCallback<PayResultBean> callback) {
        String url = "https://api.example/cloud/api/V1.0/photo/bank/pay/purchase/result/";

        RequestParams params = new PayResultRequest(this, orderNo, payResult);
        httpClient.sendRequest(url, params, callback);
    }

}
