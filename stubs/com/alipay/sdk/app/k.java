package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (not served; the app calls it by its obfuscated name
 * {@code k}, with {@code a(String)} = pay(orderInfo)). It answers as Alipay does, with
 * "resultStatus={..};result={..};memo={..}": 6001 (cancelled, unpaid) unless a test's own call to
 * {@link #setPaid} said paid, then 9000 with the order string as result.
 */
public class k {

    private static volatile boolean paid;

    public k(Activity activity) {
    }

    /** Only a test calls this: the next Alipay payments answer paid (true) or cancelled. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public String a(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};result={" + orderInfo + "};memo={}";
        }
        return "resultStatus={6001};result={};memo={cancelled}";
    }
}
