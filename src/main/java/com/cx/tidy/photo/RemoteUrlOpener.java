/*
 * Fetches a remote card description and turns it into a WebLinkItem delivered through a listener.
 * requestUrl either sends a request, at most once per three-minute window kept in preferences, or
 * replays the last built item; the reply reaches onResponse, which builds and stores the item and
 * notifies the listener through createItem. Failures go to UrlErrorListener. Both delivery paths
 * dereference the callback reference, so setCallback comes before requestUrl.
 */
package com.cx.tidy.photo;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.cx.base.net.MapParamRequest;
import com.cx.base.net.VolleyQueue;
import com.cx.module.photo.ApiUrls;
import com.cx.tools.log.LogHelper;
import com.cx.tools.c.UserCache;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class RemoteUrlOpener implements Response.Listener<JSONObject>{

    private final Context context;
    /**
     * Weakly held so this singleton does not keep the listener alive; a collected listener simply
     * stops receiving items.
     */
    private WeakReference<TidyItemListener> callback;
    private static RemoteUrlOpener instance = null;
    /**
     * Most recent item from a successful response, replayed while the time window is still open.
     */
    private final AtomicReference<WebLinkItem> lastItem = new AtomicReference<>();

    private RemoteUrlOpener(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept for the singleton's whole life; later contexts are
     * ignored.
     */
    public static RemoteUrlOpener getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteUrlOpener.class) {
                if (instance == null) {
                    instance = new RemoteUrlOpener(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null argument leaves any earlier callback in place.
     */
    public RemoteUrlOpener setCallback(TidyItemListener callback) {
        if (callback != null) {
            this.callback = new WeakReference<>(callback);
        }
        return this;
    }

    private void createItem(String title, String summary, String hint, String tag){
        // Type 54 and priority 10 are fixed for every remote card.
        WebLinkItem webLinkItem = new WebLinkItem(context, 54, title, summary, tag, hint, 10);
        lastItem.set(webLinkItem);
        TidyItemListener listener = callback.get();
        if (listener != null) {
            listener.onItemReady(webLinkItem);
        }
    }


    public void requestUrl(String card) {
        // -1 marks that no request time was ever saved.
        long lastTime = PhoneInfoHelper.getLongPref(context, "lastTimeObtainUrl", -1);
        long nowTime = System.currentTimeMillis();
        LogHelper.logInfo("TidyURLItemUtil", "cc start:start");
        LogHelper.logInfo("TidyURLItemUtil", "cc start  TIME:180000"
                + "   ---lastTime:" + (lastTime == -1) + "   --nowTime:" + (nowTime - lastTime));
        // request again only when never requested or the last request is older than three minutes
        if(lastTime == -1 || (nowTime - lastTime) > 180000L){
            LogHelper.logInfo("TidyURLItemUtil", "cc start if:start");
            RequestQueue requestQueue = VolleyQueue.getInstance(context).getRequestQueue();
            Map<String, String> params = new HashMap<>();
            // Concatenating with an empty string turns each value, null included, into text.
            params.put("lang", Locale.getDefault().toString().toLowerCase(Locale.getDefault()));
            params.put("pkg", "" + AppUtils.getPackageName(context));
            params.put("grp", "" + AppUtils.getChannel(context));
            params.put("usr", "" + UserCache.userId);
            params.put("card", card);
            params.put("source", "photo_tidy");
            // This object receives the JSON reply and UrlErrorListener receives failures.
            MapParamRequest request = new MapParamRequest(ApiUrls.cardMoreUrl, new UrlErrorListener(this), this, params);
            LogHelper.logInfo("TidyURLItemUtil", "cc start if params:" + params + "--request:" + request);
            requestQueue.add(request);
            LogHelper.logInfo("TidyURLItemUtil", "cc start if request:start");
            // The time is saved when the request is queued, not when it succeeds, so a failed
            // request still blocks new ones for three minutes.
            PhoneInfoHelper.putLongPref(context, "lastTimeObtainUrl", nowTime);
        }else {
            // With last 100000 and now 250000 the gap 150000 is within 180000, so the cached item
            // is replayed; before any successful response nothing is delivered.
            WebLinkItem item = lastItem.get();
            LogHelper.logInfo("TidyURLItemUtil", "cc start else item:" + item);
            if (item != null) {
                TidyItemListener listener = callback.get();
                if (listener != null) {
                    listener.onItemReady(item);
                }
            }
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        LogHelper.logInfo("TidyURLItemUtil", "onResponse." + response);
        LogHelper.logInfo("TidyURLItemUtil", "cc start onResponse:" + response);
        // Only code 200 builds an item; other codes leave lastItem unchanged.
        int code = response.optInt("code");
        LogHelper.logInfo("TidyURLItemUtil", "cc start code:" + code);
        if(code == 200){
            String title = response.optString("title");
            String summary = response.optString("desc");
            String tag = response.optString("url");
            String hint = response.optString("note");
            LogHelper.logInfo("TidyURLItemUtil", "cc start code title:" + title + "--desc:" + summary + "--url:" + tag + "--note:" + hint);
            createItem(title, summary, tag, hint);
        }
    }
}
