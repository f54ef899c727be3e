package com.cx.module.photo.safebox.ui;

import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.idle;
import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Pages of the signed-in photo bank reached from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class BankPagesTest {
    Application app;

    @Before
    public void signIn() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        SecretAlbumSupport.signIn(app, SecretAlbumSupport.qqAccount());
    }

    /**
     * The About page from the "my" tab. The double-click guard keeps its last click time in a
     * static, which an earlier test's clock would leave ahead of this one's.
     */
    AboutActivity about() throws Exception {
        Field last = com.cx.base.util.ActivityUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        return Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup().get();
    }

    <T extends android.app.Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void feedbackFromAboutReachesTheServerAndAShortOneIsRefused() throws Exception {
        AboutActivity about = about();
        about.findViewById(ViewIds.ly_about_click_feedback).performClick();
        FeedbackActivity feedback = next(FeedbackActivity.class);

        ((EditText) feedback.findViewById(ViewIds.et_feedback_content)).setText("too short");
        ((EditText) feedback.findViewById(ViewIds.et_feedback_contact)).setText("me@mail.cn");
        feedback.findViewById(ViewIds.btn_submit_feedback).performClick();
        assertEquals(app.getString(PhotoResourceIds.cloud_feedback_at_least), ShadowToast.getTextOfLatestToast());

        String text = "The album list does not refresh after an upload.";
        ((EditText) feedback.findViewById(ViewIds.et_feedback_content)).setText(text);
        feedback.findViewById(ViewIds.btn_submit_feedback).performClick();
        waitUntil(() -> StubServer.received("/cloud/api/V1.0/photo/bank/feedback/").contains("refresh after an upload"));
    }

    CloudSetPwdActivity passwordPage(String type) {
        Intent intent = new Intent(app, CloudSetPwdActivity.class);
        intent.putExtra("setpwd_intent_type", type);
        return Robolectric.buildActivity(CloudSetPwdActivity.class, intent).setup().get();
    }

    /** Six digits on the page's keypad, then Next. */
    void enter(CloudSetPwdActivity page, String digits) throws InterruptedException {
        android.widget.GridView keypad = (android.widget.GridView) page.findViewById(ViewIds.keybord_grid);
        for (char d : digits.toCharArray()) {
            int position = d == '0' ? 10 : d - '1';
            keypad.performItemClick(null, position, position);
        }
        page.findViewById(ViewIds.to_next_btn).performClick();
        idle(1500);
    }

    @Test
    public void safePasswordIsSetTwiceThenOnlyTheRightOneVerifies() throws Exception {
        CloudSetPwdActivity set = passwordPage("setting_pwd");
        enter(set, "135790");
        enter(set, "135790");
        waitUntil(() -> LoginManager.getInstance(app).getBankUserInfo().isFixedPwd);

        CloudSetPwdActivity verify = passwordPage("verify_pwd");
        enter(verify, "111111");
        assertEquals(app.getString(PhotoResourceIds.cloud_pwd_error), ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        enter(verify, "135790");
        waitUntil(verify::isFinishing);
        assertTrue(shadowOf(verify).getResultIntent().getBooleanExtra("mIsVerifySuccess", false));
    }

    @Test
    public void faqFromAboutShowsTheBundledHelpPage() throws Exception {
        AboutActivity about = about();
        about.findViewById(ViewIds.ly_about_click_common_problems).performClick();
        FAQActivity faq = next(FAQActivity.class);
        String url = shadowOf((android.webkit.WebView) faq.findViewById(ViewIds.webview)).getLastLoadedUrl();
        assertTrue(url.startsWith("file:///android_asset/problem/"));
        app.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void paymentThatAlipayDoesNotConfirmLeavesTheAccountWithoutVip() throws Exception {
        BankUserInfo before = LoginManager.getInstance(app).getBankUserInfo();
        boolean wasVip = before.isVip;
        CloudRenewalActivity renewal = Robolectric.buildActivity(CloudRenewalActivity.class,
                new Intent(app, CloudRenewalActivity.class)).setup().get();
        idle(2000);
        renewal.findViewById(ViewIds.confirm_btn).performClick();
        PayActivity pay = next(PayActivity.class);
        pay.findViewById(ViewIds.ali_pay_lay).performClick();
        pay.findViewById(ViewIds.open_vip_btn).performClick();
        Thread.sleep(2000);
        idle(3000);

        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(started.getComponent().getClassName().endsWith("AlipayResultActivity"));
        }
        assertEquals(wasVip, LoginManager.getInstance(app).getBankUserInfo().isVip);
        assertTrue(pay.findViewById(ViewIds.open_vip_btn).isEnabled());
    }
}
