/*
 * Robolectric tests of the splash shown when the app is not on its first start. Before each test,
 * the account manager and preferences cache singletons are reset and the first-start flag is
 * cleared. Each test then builds the splash through runSplash and checks what it starts next. A
 * cached account leads to the main screen and an update-check service. With no account the login
 * panel shows: skip enters as visitor, and a WeChat answer passed to WXEntryActivity hands the
 * buttons back. The last test runs that service against StubServer and expects the update dialog.
 */
package com.cx.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cx.base.util.PrefsCache;
import com.cx.module.photo.UserClassObject;
import com.cx.module.photo.safebox.login.AccountModel;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.module.photo.ui.PhotoMainActivity;
import com.cx.module.photo.ui.UpdateDialogActivity;
import com.cx.module.services.UpdateDialogService;
import com.cx.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The splash after the first start: main screen with a cached login, else the login panel. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * This test's application, fetched only after the singletons are reset; it holds the
     * preferences the tests write before the splash is built.
     */
    Application app;
    /**
     * Null until runSplash builds the splash; closeSplash uses it to end the activity after the
     * test.
     */
    ActivityController<MainSpalishActivity> controller;

    @Before
    public void notFirstStart() throws Exception {
        // The login manager is replaced first, so that any later lookup of it is tied to this
        // test's application.
        StartTestSupport.freshLoginManager();
        // The preferences cache, with the last update check's release, lives as long as the process.
        for (String name : new String[]{"instance", "appContext"}) {
            Field field = PrefsCache.class.getDeclaredField(name);
            field.setAccessible(true);
            // A null owner works because both fields are static. Clearing them drops the cache,
            // and the release it holds, left by an earlier test in this process.
            field.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        // Clearing this flag selects the splash path these tests cover, and it must be written
        // before runSplash reads it.
        PrefsUtil.putBoolean(app, "isFirstStart", false);
    }

    @After
    public void closeSplash() {
        // Stays null if setup failed before runSplash, so there is nothing to take down.
        if (controller != null) {
            // Runs the rest of the lifecycle, so the activity that setup() resumed is destroyed
            // before the next test builds its own.
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup() runs create, start and resume. waitUntil then idles the main looper in 50 ms steps,
     * for at most 1000 rounds, until the splash view is gone, and fails the test otherwise.
     */
    MainSpalishActivity runSplash() throws InterruptedException {
        controller = Robolectric.buildActivity(MainSpalishActivity.class).setup();
        MainSpalishActivity splash = controller.get();
        StartTestSupport.waitUntil(() -> splash.splashView.getVisibility() == View.GONE);
        return splash;
    }

    /**
     * A null intent, a wrong target or a missing extra each fail here: the null throws
     * NullPointerException and the rest fail an assertion.
     */
    static void assertOpensMainAsVisitor(Intent intent) {
        assertEquals(PhotoMainActivity.class.getName(), intent.getComponent().getClassName());
        // The default 0 makes a missing "from" extra fail rather than pass.
        assertEquals(1, intent.getIntExtra("from", 0));
        UserClassObject user = (UserClassObject) intent.getSerializableExtra("bundle");
        // The "bundle" extra must be a UserClassObject naming the splash as the class that sent
        // it.
        assertEquals(MainSpalishActivity.class, user.intentClass);
    }

    @Test
    public void cachedLoginOpensMainScreenAndStartsUpdateCheck() throws Exception {
        // The account fields are written before runSplash so the splash finds a cached login when
        // it starts.
        PrefsUtil.putString(app, AccountModel.OPEN_ID, "qq-standin-user");
        PrefsUtil.putString(app, AccountModel.ACCESS_TOKEN, "token");
        PrefsUtil.putInt(app, AccountModel.ACCOUNT_TYPE, AccountModel.AccountType.QQ_ACCOUNT.toInt());
        MainSpalishActivity splash = runSplash();

        // startedService drains the started-service queue until it meets UpdateDialogService; a
        // null result would fail on the next line.
        Intent update = StartTestSupport.startedService(app, UpdateDialogService.class);
        assertTrue(update.getBooleanExtra("isManstart", false));
        // A static flag on the service, checked here because the splash is expected to have
        // switched it on when it started the check.
        assertTrue(UpdateDialogService.dialogEnabled);

        // The main screen is expected only after the looper clock moves 1000 ms, so its start is
        // asserted after that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertOpensMainAsVisitor(shadowOf(app).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutLoginShowsPanelAndSkipEntersAsVisitor() throws Exception {
        MainSpalishActivity splash = runSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // One second later the panel is showing and nothing has started, which proves the splash
        // waits for the user.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.login_panel).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Skip is the visitor path: it must start the same main-screen intent as a cached login
        // and finish the splash.
        splash.findViewById(R.id.skip_txt).performClick();
        assertOpensMainAsVisitor(shadowOf(app).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancelledWechatSignInShowsToastAndStays() throws Exception {
        MainSpalishActivity splash = runSplash();
        splash.findViewById(R.id.first_enter_button).performClick();
        // While the sign-in request is pending, the WeChat label shows the in-progress text and
        // the other sign-in button is locked.
        assertEquals("跳转中..", ((TextView) splash.findViewById(R.id.wechat_text)).getText().toString());
        assertFalse(splash.findViewById(R.id.qq_enter_button).isClickable());

        // WeChat answers the sign-in request at the app's entry activity; here the user cancelled.
        Intent answer = shadowOf(app).getNextStartedActivity();
        // -2 is the cancel code (see the comment above). The extra is added to the intent the
        // splash started, which then serves as the answer.
        answer.putExtra("wxstandin_errcode", -2);
        // Only create() runs on the entry activity, and the looper is then idled so the splash can
        // react to the answer.
        Robolectric.buildActivity(com.cx.photo.wxapi.WXEntryActivity.class, answer).create();
        shadowOf(Looper.getMainLooper()).idle();

        // The cancel shows the not-logged-in title as a toast and restores the label and the
        // locked button.
        assertEquals(app.getString(R.string.pho_user_mgr_not_login_title), ShadowToast.getTextOfLatestToast());
        assertEquals("微信登录", ((TextView) splash.findViewById(R.id.wechat_text)).getText().toString());
        assertTrue(splash.findViewById(R.id.qq_enter_button).isClickable());
        assertFalse(splash.isFinishing());
        // Nothing is started, so the user stays on the splash.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedWechatSignInGivesTheButtonsBack() throws Exception {
        MainSpalishActivity splash = runSplash();
        splash.findViewById(R.id.first_enter_button).performClick();

        // WeChat could not send the sign-in request (ERR_SENT_FAILED).
        Intent answer = shadowOf(app).getNextStartedActivity();
        // Same flow with -3: the label comes back and skip is clickable again.
        answer.putExtra("wxstandin_errcode", -3);
        Robolectric.buildActivity(com.cx.photo.wxapi.WXEntryActivity.class, answer).create();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("微信登录", ((TextView) splash.findViewById(R.id.wechat_text)).getText().toString());
        assertTrue(splash.findViewById(R.id.skip_txt).isClickable());
    }

    @Test
    public void updateCheckStartedBySplashOffersPublishedRelease() throws Exception {
        // Publishes release 99 for this package, so the update check has a newer version to offer.
        StubServer.start();
        StubServer.publishRelease(app.getPackageName(), 99, "新版本", false, new byte[]{1, 2, 3});
        try {
            runSplash();
            Intent check = StartTestSupport.startedService(app, UpdateDialogService.class);
            // The service is created and started by hand with the captured intent (flags 0, start
            // id 1), so its check actually runs.
            Robolectric.buildService(UpdateDialogService.class, check).create().startCommand(0, 1);
            // A holder the lambda can set, since locals it captures must be effectively final.
            AtomicReference<Intent> dialog = new AtomicReference<>();
            try {
                StartTestSupport.waitUntil(() -> {
                    // getNextStartedActivity removes each intent it returns, so the main screen or
                    // other starts are skipped until the dialog appears.
                    Intent next = shadowOf(app).getNextStartedActivity();
                    if (next != null && UpdateDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                        dialog.set(next);
                    }
                    return dialog.get() != null;
                });
            } catch (AssertionError noDialog) {
                // Tells a failed request (isnetError) from a check that found no update.
                StringBuilder sent = new StringBuilder();
                // Gathers the extras of every update-receiver broadcast into the failure message,
                // so it shows what the service reported.
                for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
                    if ("COM.CHECK.UPDATE.RECEIVER".equals(broadcast.getAction())) {
                        Bundle extras = broadcast.getExtras();
                        for (String key : extras.keySet()) {
                            sent.append(key).append('=').append(extras.get(key)).append(' ');
                        }
                    }
                }
                // Keeps the timeout as the cause, so both the wait and the service's report appear
                // in the failure.
                throw new AssertionError("no update dialog; the service sent: " + sent, noDialog);
            }
            // The dialog carries the published text and version 99, plus the isManstart flag the
            // splash set.
            assertEquals("新版本", dialog.get().getStringExtra("contentmsg"));
            assertEquals(99, dialog.get().getIntExtra("onlineVersionCode", 0));
            assertTrue(dialog.get().getBooleanExtra("isManstart", false));
        } finally {
            // Publishing version 0 with empty data clears the release, so later tests see no
            // update.
            StubServer.publishRelease(app.getPackageName(), 0, "", false, new byte[0]);
        }
    }
}
