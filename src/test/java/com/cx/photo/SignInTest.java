/*
 * Sets up the splash's login panel against StubServer with the first-start flag already false, so
 * the splash leads to login rather than to the guide. Each test clicks a sign-in button, and
 * mainScreen() drains started activities until PhotoMainActivity appears; the checks then read
 * LoginManager for the bank login, token and account type. The last test points HttpsHelper at a
 * loopback socket that never answers and expects error code 701.
 */
package com.cx.photo;

import static com.cx.photo.StartTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cx.module.photo.safebox.login.AccountModel;
import com.cx.module.photo.safebox.login.HttpsHelper;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.module.photo.safebox.login.WxResponseListener;
import com.cx.module.photo.ui.PhotoMainActivity;
import com.cx.photo.wxapi.WXEntryActivity;
import com.cx.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Signing in from the splash's login panel: WeChat or QQ, then the photo-bank login against the
 * server stand-in, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    Application app;
    ActivityController<MainSpalishActivity> controller;
    MainSpalishActivity splash;

    @Before
    public void loginPanel() throws Exception {
        StubServer.start();
        StartTestSupport.freshLoginManager();
        app = RuntimeEnvironment.getApplication();
        // Without this the splash takes the first-start path to the guide.
        PrefsUtil.putBoolean(app, "isFirstStart", false);
        controller = Robolectric.buildActivity(MainSpalishActivity.class).setup();
        splash = controller.get();
        waitUntil(() -> splash.splashView.getVisibility() == View.GONE);
        // The extra second lets the message queued after the cover fades run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @After
    public void closeSplash() {
        controller.pause().stop().destroy();
    }

    /** Runs until the splash hands over to the main screen and returns that intent. */
    Intent mainScreen() throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        waitUntil(() -> {
            // getNextStartedActivity removes each intent it returns, so other activities started
            // before the main screen are skipped.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && PhotoMainActivity.class.getName().equals(next.getComponent().getClassName())) {
                started.set(next);
            }
            return started.get() != null;
        });
        return started.get();
    }

    @Test
    public void wechatSignInLogsIntoBankAndOpensMain() throws Exception {
        splash.findViewById(R.id.first_enter_button).performClick();
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The entry activity is created with the intent the click started and must be finishing
        // right after create.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).create().get().isFinishing());

        Intent main = mainScreen();
        assertEquals(1, main.getIntExtra("from", 0));
        assertTrue(splash.isFinishing());
        LoginManager login = LoginManager.getInstance(app);
        assertTrue(login.isBankLoggedIn());
        assertNotNull(login.getBankUserInfo().user_token);
        assertEquals(AccountModel.AccountType.WX_ACCOUNT, login.getAccountType());
        assertTrue(login.isCachedLoginValid());
    }

    @Test
    public void qqSignInLogsIntoBankAndOpensMain() throws Exception {
        splash.findViewById(R.id.qq_enter_button).performClick();

        mainScreen();
        LoginManager login = LoginManager.getInstance(app);
        assertTrue(login.isBankLoggedIn());
        assertEquals("QQ qq-standin-user", login.getCurrentAccount().getNickName());
        assertEquals(AccountModel.AccountType.QQ_ACCOUNT, login.buildLocalAccount().getAccountType());
    }

    @Test
    public void wechatRequestToAServerThatNeverAnswersEndsInATimeout() throws Exception {
        // An array, so the anonymous callback can store the code.
        int[] error = {0};
        // Port 0 picks a free port; with backlog 1 the system accepts the connection but nothing
        // ever reads or answers, so the request can only end in a timeout.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            HttpsHelper helper = new HttpsHelper();
            helper.setCallback(new WxResponseListener() {
                @Override public void onResponse(String response) {}
                @Override public void onError(int code) { error[0] = code; }
            });
            helper.request("https://127.0.0.1:" + silent.getLocalPort() + "/sns/userinfo", HttpsHelper.HttpRequestType.GET, null);
            // Waits until onError stores a nonzero code; the socket closes only after that.
            StartTestSupport.waitUntil(() -> error[0] != 0);
        }
        // 701 is the code the callback gets for this timeout.
        assertEquals(701, error[0]);
    }
}
