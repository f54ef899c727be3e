/*
 * Fetches the point card offer and turns it into an IntegralExchangeItem. A single instance built
 * from the application context sends device parameters to the point card info address.
 * IntegralExchangeCallback then calls parseIntegralItem, saveIntegral and the weakly held
 * listener, so the listener must be set before the reply arrives.
 */
package com.cx.tidy.photo;

import android.content.Context;

import com.cx.base.util.HttpRequestHelper;
import com.cx.base.net.VolleyQueue;
import com.cx.base.util.SpUtil;
import com.cx.module.photo.ApiUrls;
import com.cx.tools.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class IntegralExchangeUtil {
    private final Context appContext;
    private static IntegralExchangeUtil instance = null;
    private final AtomicReference<WebLinkItem> pendingRequest = new AtomicReference<WebLinkItem>();

    /**
     * Package visible so IntegralExchangeCallback can read it; it stays null until setListener
     * receives a non-null listener.
     */
    WeakReference<TempPhotoListener> listener;

    private IntegralExchangeUtil(Context ctx) {
        super();
        this.appContext = ctx;
    }

    /**
     * Returns null if adInfo or colorInfo is missing. Missing strings come back empty from
     * optString and missing ints come back as 0, so a sparse reply still yields an item. Touch
     * type 56 and priority 10 are fixed.
     */
    IntegralExchangeItem parseIntegralItem(JSONObject json) {
        json.optBoolean("outDate");
        json.optBoolean("success");

        JSONObject adInfo = json.optJSONObject("adInfo");
        JSONObject colorInfo = json.optJSONObject("colorInfo");
        if (adInfo == null || colorInfo == null) {
            return null;
        }

        int score = adInfo.optInt("score");
        // The JSON subtitle goes into title and the JSON title into desc, and the constructor call
        // swaps them back, so the item's title is the JSON title.
        String title = adInfo.optString("subtitle");

        adInfo.optInt("id");
        String cardColor = adInfo.optString("cardColor");// 背景色
        String label = adInfo.optString("cardDesc");
        String desc = adInfo.optString("title");
        String url = adInfo.optString("url");
        String backgroundUrl = adInfo.optString("backgroundUrl");
        String iconUrl = adInfo.optString("iconUrl");
        String enterIconUrl = adInfo.optString("enterIconUrl");

        ////////////////////////////////////////////////////////
        String descColor = colorInfo.optString("descColor").trim();
        String subTitleColor = colorInfo.optString("subTitleColor").trim();
        String enterIconColor = colorInfo.optString("enterIconColor").trim();
        //标题颜色
        String titleColor = colorInfo.optString("titleColor").trim();
        //分值的颜色
        String scoreColor = colorInfo.optString("scoreColor").trim();
        ////////////////////////////////////////////////////////
        IntegralExchangeItem integralItem = new IntegralExchangeItem(
                appContext, 56
                , desc, title, label, 10
                , score, cardColor, url, backgroundUrl, iconUrl, descColor, subTitleColor,
                enterIconColor, titleColor, scoreColor, enterIconUrl
        );
        LogHelper.logInfo("TidyIntegralExchangeItemUtil", " descColor = " + descColor
                + " subTitleColor = " + subTitleColor
                + " enterIconColor = " + enterIconColor
                + " titleColor = " + titleColor
                + " scoreColor = " + scoreColor);
        return integralItem;
    }

    /**
     * Double-checked locking creates one instance and keeps the application context, so no
     * Activity is held; later calls ignore their ctx argument.
     */
    public static IntegralExchangeUtil getInstance(Context ctx) {
        if (instance == null) {
            synchronized (IntegralExchangeUtil.class) {
                if (instance == null) {
                    instance = new IntegralExchangeUtil(ctx.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites the stored integral with the server's score, whereas
     * PhotoCheckManager.rewardIntegral adds to the same key.
     */
    void saveIntegral(int score) {
        final Context context = this.appContext;
        SpUtil.putInt(context, "integral", score);
    }


    /**
     * A null argument leaves any earlier listener in place; returns this for chaining.
     */
    public IntegralExchangeUtil setListener(TempPhotoListener listener) {
        if (listener != null) {
            this.listener = new WeakReference<TempPhotoListener>(listener);
        }
        return this;
    }

    //发送请求
    public void requestIntegralItem(String url) {
        VolleyQueue.getInstance(this.appContext).getRequestQueue();
        Context context = this.appContext;
        HashMap<String, String> map = HttpRequestHelper.getDeviceParams(context);

        HttpRequestHelper.requestAsync(context, map, ApiUrls.pointCardInfoUrl,
                new IntegralExchangeCallback(this));

    }
}
