package com.cx.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cx.module.photo.safebox.login.HttpsHelper;
import com.cx.module.photo.safebox.login.WxResponseListener;
import com.cx.tools.activation.ClientActivation;
import com.cx.tools.c.UserCache;

import com.alibaba.fastjson.JSON;
import com.cx.module.photo.safebox.CloudPhotoManager;
import com.cx.module.photo.safebox.PhotoDataListener;
import com.cx.module.photo.safebox.bean.OrderInfo;
import com.cx.module.photo.safebox.bean.PayResultBean;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.module.photo.safebox.service.BankApiClient;
import com.cx.module.photo.safebox.service.PayApi;
import com.cx.tools.utils.AesFileCipher;

import java.util.concurrent.atomic.AtomicReference;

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

    /** Waits (running the main looper) for a client callback: a Result, or the failure code. */
    private static <T> T await(AtomicReference<T> answer) {
        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no answer", answer.get());
        return answer.get();
    }

    @SuppressWarnings("unchecked")
    private static <T> Result<T> ok(Object answer) {
        assertTrue("failed: " + answer, answer instanceof Result);
        return (Result<T>) answer;
    }

    private static BankUserInfo profile(BankApiClient bank, String userId, String token) throws Exception {
        final AtomicReference<Object> answer = new AtomicReference<Object>();
        bank.getUserProfile(userId, token, new ResultCallback<String>() {
            public void onSuccess(Result<String> result) { answer.set(result); }
            public void onFailure(int code, String msg) { answer.set(code); }
        });
        Result<String> result = ok(await(answer));
        return JSON.parseObject(AesFileCipher.decryptStringCbc("PLACEHOLDER_KEY_", result.data), BankUserInfo.class);
    }

    private static PayResultBean payState(PayApi pay, String orderNo) {
        final AtomicReference<Object> answer = new AtomicReference<Object>();
        pay.queryPayResult(orderNo, "", new ResultCallback<PayResultBean>() {
            public void onSuccess(Result<PayResultBean> result) { answer.set(result); }
            public void onFailure(int code, String msg) { answer.set(code); }
        });
        return StubServerTest.<PayResultBean>ok(await(answer)).data;
    }

    @Test
    public void bankAccountGetsVipOnlyThroughAPaidOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BankApiClient bank = new BankApiClient(app);
        final AtomicReference<Object> login = new AtomicReference<Object>();
        bank.login("2", "qq-vip-user", "token-1", new ResultCallback<BankUserInfo>() {
            public void onSuccess(Result<BankUserInfo> result) { login.set(result); }
            public void onFailure(int code, String msg) { login.set(code); }
        });
        BankUserInfo session = StubServerTest.<BankUserInfo>ok(await(login)).data;
        BankUserInfo user = profile(bank, session.userId, session.user_token);
        assertEquals("qq-vip-user", user.openId);
        assertTrue(user.isVipOverDate);
        assertFalse(user.isBindPhone);

        PayApi pay = new PayApi(app);
        final AtomicReference<Object> wrongPrice = new AtomicReference<Object>();
        pay.createOrder("https://cloud.example/cloud/api/V1.0/photo/bank/pay/wxpay/purchase/", session.userId, 1, "0", 1.0,
                "APP", "", new ResultCallback<OrderInfo>() {
                    public void onSuccess(Result<OrderInfo> result) { wrongPrice.set(result); }
                    public void onFailure(int code, String msg) { wrongPrice.set(code); }
                });
        assertFalse(await(wrongPrice) instanceof Result);

        final AtomicReference<Object> order = new AtomicReference<Object>();
        pay.createOrder("https://cloud.example/cloud/api/V1.0/photo/bank/pay/wxpay/purchase/", session.userId, 2, "0", 20.0,
                "APP", "", new ResultCallback<OrderInfo>() {
                    public void onSuccess(Result<OrderInfo> result) { order.set(result); }
                    public void onFailure(int code, String msg) { order.set(code); }
                });
        OrderInfo info = StubServerTest.<OrderInfo>ok(await(order)).data;
        assertNotNull(info.getWxPayInfo().prepayid);
        assertFalse(payState(pay, info.order_no).paid);
        assertTrue(profile(bank, session.userId, session.user_token).isVipOverDate);

        assertTrue(StubServer.markPaid(info.order_no));
        PayResultBean paid = payState(pay, info.order_no);
        assertTrue(paid.paid);
        assertEquals(60, paid.total_day);
        BankUserInfo vip = profile(bank, session.userId, session.user_token);
        assertTrue(vip.isVip);
        assertFalse(vip.isVipOverDate);
    }

    /** Asks the app's CloudPhotoManager and waits: {type, result} or {type, "status", status}. */
    private static Object[] photoCall(CloudPhotoManager manager, String phone, String code, String key) {
        final AtomicReference<Object[]> answer = new AtomicReference<Object[]>();
        PhotoDataListener listener = new PhotoDataListener() {
            public void onDataResult(int type, boolean ok, Object result) { answer.set(new Object[]{type, result}); }
            public void onDataStatus(int type, int status) { answer.set(new Object[]{type, "status", status}); }
        };
        if (phone != null) {
            manager.requestAuthCode(phone, "1", listener);
        } else {
            manager.verifyAuthCode(code, key, listener);
        }
        return await(answer);
    }

    @Test
    public void smsCodeSentToAPhoneVerifiesOnlyWithThatCode() {
        CloudPhotoManager manager = CloudPhotoManager.getInstance(RuntimeEnvironment.getApplication());
        Object[] sent = photoCall(manager, "13800000001", null, null);
        assertEquals(114, sent[0]);
        String key = (String) sent[1];
        String code = StubServer.smsCode("13800000001");
        assertNotNull(code);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(104, photoCall(manager, null, wrong, key)[1]);
        assertEquals(0, photoCall(manager, null, code, key)[1]);
    }
}
