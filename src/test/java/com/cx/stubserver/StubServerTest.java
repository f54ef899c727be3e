package com.cx.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cx.module.photo.safebox.login.HttpsHelper;
import com.cx.module.photo.safebox.login.WxResponseListener;
import com.cx.tools.activation.ClientActivation;
import com.cx.tools.c.UserCache;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The server stand-in reached through the app's own clients, at the app's own host names (hosts
 * file and trust store from surefire's argLine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubServerTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** One WeChat OAuth step through the app's https client; its answer, or "error:<code>". */
    private static String wxGet(String url) {
        final String[] answer = new String[1];
        HttpsHelper helper = new HttpsHelper();
        helper.setCallback(new WxResponseListener() {
            @Override
            public void onResponse(String response) {
                answer[0] = response;
            }

            @Override
            public void onError(int error) {
                answer[0] = "error:" + error;
            }
        });
        helper.request(url, HttpsHelper.HttpRequestType.GET, null);
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no answer from " + url, answer[0]);
        return answer[0];
    }

    @Test
    public void weChatSignInChainOverHttps() throws Exception {
        String api = "https://api.weixin.qq.com/sns/";
        JSONObject token = new JSONObject(wxGet(api + "oauth2/access_token?appid=a&secret=s&code=wx-user-7.n1&grant_type=authorization_code"));
        assertEquals("wx-user-7", token.getString("openid"));
        JSONObject refreshed = new JSONObject(wxGet(api + "oauth2/refresh_token?appid=a&grant_type=refresh_token&refresh_token="
                + token.getString("refresh_token")));
        JSONObject user = new JSONObject(wxGet(api + "userinfo?access_token=" + refreshed.getString("access_token")
                + "&openid=wx-user-7"));
        assertEquals("wx-user-7", user.getString("openid"));
        assertTrue(user.has("nickname"));

        JSONObject badCode = new JSONObject(wxGet(api + "oauth2/access_token?appid=a&secret=s&code=nocode"));
        assertTrue(badCode.getInt("errcode") != 0);
        JSONObject otherUser = new JSONObject(wxGet(api + "userinfo?access_token=" + refreshed.getString("access_token")
                + "&openid=someone-else"));
        assertTrue(otherUser.getInt("errcode") != 0);
    }

    @Test
    public void activationThenDailyStartReport() {
        Application app = RuntimeEnvironment.getApplication();
        UserCache.userId = null;
        new ClientActivation(app).keepAlive();
        assertNotNull(UserCache.userId);
        assertTrue(StubServer.received("/sdkdau/").contains("usr=" + UserCache.userId));
    }
}
