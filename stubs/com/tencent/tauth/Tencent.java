package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for QQ Connect's Tencent (not served; there is no QQ app to sign in with). login answers
 * on the main thread, as QQ would after the user agreed, with the stand-in QQ user {@link #OPEN_ID}
 * and a fresh access token, so the app's own login chain runs. The server stand-in accepts that
 * open id and token for the photo-bank login.
 */
public class Tencent {

    /** The QQ user that signs in through this stand-in. */
    public static final String OPEN_ID = "qq-standin-user";
    static final String EXPIRES_IN = "7776000";

    private final Context context;
    private final QQToken token;

    private Tencent(Context context) {
        this.context = context.getApplicationContext();
        this.token = new QQToken();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", OPEN_ID);
            answer.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            answer.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    /** Login answers directly (no QQ activity is started), so no activity result is QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public long getExpiresIn() {
        return token.getExpireTimeInSecond();
    }
}
