package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for QQ Connect's UserInfo (not served): answers the signed-in stand-in QQ user's
 * profile (ret, nickname, figureurl_qq_2) on the main thread, or an error when no one signed in.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String openId = token.getOpenId();
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("nickname", "QQ " + openId);
            answer.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openId == null || token.getAccessToken() == null) {
                    listener.onError(new UiError(100030, "not logged in", null));
                } else {
                    listener.onComplete(answer);
                }
            }
        });
    }
}
