/*
 * Robolectric tests of the pages behind the signed-in photo bank, run against StubServer after a
 * QQ sign-in. Pages are chained by next(), which takes the intent the app started last from the
 * shadow application's queue, checks its target class and builds that activity. Results of pages
 * opened for a result are handed back by hand with receiveResult. passwordPage, myTab, payPage and
 * weChatPays bring a test to a starting page. myTab sets the safe password 135790 and empties the
 * queue of started intents. The payment tests set WXAPIFactory.setPaid and mark orders paid with
 * StubServer.markPaid.
 */
package com.cx.module.photo.safebox.ui;

import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.enter;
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
import com.cx.module.photo.safebox.bean.PayPrivilegesInfo;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.module.photo.safebox.service.BankApiClient;
import com.cx.module.photo.safebox.service.PayApi;
import com.cx.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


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

    /** The About page from the "my" tab. */
    AboutActivity about() throws Exception {
        SecretAlbumSupport.freshClickGuard();
        return Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup().get();
    }

    <T extends android.app.Activity> T next(Class<T> type) {
        // The queue is first in, first out, so next() calls must follow the order in which pages
        // were started. An empty queue gives null, and the next line then throws.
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
        // "too short" is refused on the page with cloud_feedback_at_least.
        feedback.findViewById(ViewIds.btn_submit_feedback).performClick();
        assertEquals(app.getString(PhotoResourceIds.cloud_feedback_at_least), ShadowToast.getTextOfLatestToast());

        // The text contains &, + and spaces, so the check below also shows that the body reaches
        // the server without these being lost in form encoding.
        String text = "The album list does not refresh after an upload & a rename + a move.";
        ((EditText) feedback.findViewById(ViewIds.et_feedback_content)).setText(text);
        feedback.findViewById(ViewIds.btn_submit_feedback).performClick();
        // received() gives what StubServer got on the feedback path. It is URL-decoded as UTF-8
        // before the text is searched for.
        waitUntil(() -> java.net.URLDecoder.decode(StubServer.received("/cloud/api/V1.0/photo/bank/feedback/"),
                java.nio.charset.StandardCharsets.UTF_8).contains(text));
    }

    @Test
    public void queryValuesArriveWholeAndCancellingTheLastRequestStillAnswersTheOneBefore() throws Exception {
        // A two-slot array, because the anonymous callbacks cannot assign to local variables. Slot
        // 0 is filled by the PayApi request and slot 1 by the BankApiClient request.
        String[] got = new String[2];
        // "1+2&3=4" comes back as actIds only if +, & and = survive the query string intact. A
        // failure writes "failed " and the code, which fails the equality.
        new PayApi(app).calcRenew(LoginManager.getInstance(app).getBankUserInfo().userId, 1, 200, "1+2&3=4",
                new ResultCallback<PayPrivilegesInfo>() {
                    @Override public void onSuccess(Result<PayPrivilegesInfo> result) { got[0] = result.data.actIds; }
                    @Override public void onFailure(int code, String msg) { got[0] = "failed " + code; }
                });
        BankApiClient bank = new BankApiClient(app);
        bank.getFixedDevice(LoginManager.getInstance(app).getCurrentAccount().getOpenId(), new ResultCallback<String>() {
            @Override public void onSuccess(Result<String> result) { got[1] = "answered"; }
            @Override public void onFailure(int code, String msg) { got[1] = "answered"; }
        });
        // cancelAll is called on the BankApiClient only, right after its request. The PayApi
        // request sent before must still be answered.
        bank.cancelAll();
        waitUntil(() -> got[0] != null);
        assertEquals("1+2&3=4", got[0]);
        idle(1000);
        // Both callbacks of the cancelled request write "answered", so any delivery at all makes
        // slot 1 non-null.
        assertEquals(null, got[1]);
    }

    CloudSetPwdActivity passwordPage(String type) {
        Intent intent = new Intent(app, CloudSetPwdActivity.class);
        intent.putExtra("setpwd_intent_type", type);
        return Robolectric.buildActivity(CloudSetPwdActivity.class, intent).setup().get();
    }

    @Test
    public void safePasswordIsSetTwiceThenOnlyTheRightOneVerifies() throws Exception {
        // Setting needs the same six digits twice. Only then does the stored info report
        // isFixedPwd.
        CloudSetPwdActivity set = passwordPage("setting_pwd");
        enter(set, "135790");
        enter(set, "135790");
        waitUntil(() -> LoginManager.getInstance(app).getBankUserInfo().isFixedPwd);

        CloudSetPwdActivity verify = passwordPage("verify_pwd");
        // A wrong password shows cloud_pwd_error and keeps the page open. The right one finishes
        // it with mIsVerifySuccess true.
        enter(verify, "111111");
        waitUntil(() -> app.getString(PhotoResourceIds.cloud_pwd_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        enter(verify, "135790");
        waitUntil(verify::isFinishing);
        assertTrue(shadowOf(verify).getResultIntent().getBooleanExtra("mIsVerifySuccess", false));
    }

    /** The "my" tab of the main screen, the safe password 135790 set, phone binding and renewal put off. */
    android.app.Activity myTab() throws Exception {
        CloudSetPwdActivity set = passwordPage("setting_pwd");
        enter(set, "135790");
        enter(set, "135790");
        BankUserInfo user = LoginManager.getInstance(app).getBankUserInfo();
        waitUntil(() -> user.isFixedPwd);
        // Binding the phone skipped, renewal put off on the expiry page.
        user.isIgnoreBindPhone = true;
        user.isIngnoreRenew = true;
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 100000, 100000);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        android.app.Activity main = Robolectric.buildActivity(com.cx.module.photo.ui.PhotoMainActivity.class,
                new Intent(app, com.cx.module.photo.ui.PhotoMainActivity.class).putExtra("from", 1)).setup().get();
        main.findViewById(ViewIds.rd_btn_my).performClick();
        idle(1000);
        // Empties the queue, so that later next() calls see only the pages started by the test's
        // own clicks.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // What the main screen started on its own.
        }
        return main;
    }

    @Test
    public void userCentreTurnsBackupOffAndChangesTheSafePasswordThroughAccountSafetyThenLogsOut() throws Exception {
        android.app.Activity main = myTab();
        main.findViewById(ViewIds.rl_account_safe).performClick();
        AccountSafeActivity safe = next(AccountSafeActivity.class);
        // The usual-settings page opens only after the safe password.
        safe.findViewById(ViewIds.rl_often_setting).performClick();
        CloudSetPwdActivity gate = next(CloudSetPwdActivity.class);
        enter(gate, "135790");
        waitUntil(gate::isFinishing);
        // The password page's result is handed to the account page by hand, with gate's own intent
        // as the request. Only then does the account page open OftenSettingActivity.
        shadowOf(safe).receiveResult(gate.getIntent(), android.app.Activity.RESULT_OK, shadowOf(gate).getResultIntent());
        next(OftenSettingActivity.class);
        safe.findViewById(ViewIds.rl_function_setting).performClick();
        next(MySetActivity.class).findViewById(ViewIds.tg_background_upload).performClick();
        BankGatesTest.clickInDialog(app.getString(PhotoResourceIds.confirm));
        // The read's default of 1 means a 0 can only come from the switch being written off after
        // the confirm dialog.
        assertEquals(0, com.cx.module.photo.safebox.login.PrefsUtil.getInt(app, "background_upload_switch", 1));
        safe.findViewById(ViewIds.rl_safe_pwd_set).performClick();
        next(ChangeSafePwdActivity.class).findViewById(ViewIds.rl_remember_setting).performClick();
        CloudSetPwdActivity change = next(CloudSetPwdActivity.class);
        // Changing starts with the old password, which is answered with cloud_pwd_correct. The new
        // one is then entered twice, and a new verify page accepts it.
        enter(change, "135790");
        waitUntil(() -> app.getString(PhotoResourceIds.cloud_pwd_correct).equals(ShadowToast.getTextOfLatestToast()));
        enter(change, "246802");
        enter(change, "246802");
        waitUntil(change::isFinishing);
        CloudSetPwdActivity verify = passwordPage("verify_pwd");
        enter(verify, "246802");
        waitUntil(verify::isFinishing);
        assertTrue(shadowOf(verify).getResultIntent().getBooleanExtra("mIsVerifySuccess", false));

        // After the confirm, the bank login is gone, and the started intent carries logout_result
        // true.
        main.findViewById(ViewIds.btn_exit_account).performClick();
        BankGatesTest.clickInDialog(app.getString(PhotoResourceIds.confirm));
        assertFalse(LoginManager.getInstance(app).isBankLoggedIn());
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("logout_result", false));
    }

    @Test
    public void accountSafetyMovesTheBoundPhoneToANewOneAfterTheSafePasswordAndItsSmsCode() throws Exception {
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        android.app.Activity main = myTab();
        BankUserInfo user = LoginManager.getInstance(app).getBankUserInfo();
        // The account looks bound to 13600000000, so the phone page offers a change rather than a
        // binding.
        user.isBindPhone = true;
        user.mobile = "13600000000";
        main.findViewById(ViewIds.rl_account_safe).performClick();
        next(AccountSafeActivity.class).findViewById(ViewIds.rl_phone_bound).performClick();
        ModifyPhoneActivity modify = next(ModifyPhoneActivity.class);
        modify.findViewById(ViewIds.btn_change_phone).performClick();
        CloudSetPwdActivity verify = next(CloudSetPwdActivity.class);
        enter(verify, "135790");
        // peekNextStartedActivity does not take the intent off the queue, so next() still receives
        // it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        SetPhoneActivity page = next(SetPhoneActivity.class);
        BankGatesTest.type(page, ViewIds.phone_edit, phone);
        page.findViewById(ViewIds.get_code_btn).performClick();
        BankGatesTest.clickInDialog(app.getString(PhotoResourceIds.cloud_sure_tips));
        waitUntil(() -> StubServer.smsCode(phone) != null);
        idle(1000);
        BankGatesTest.type(page, ViewIds.code_edit, StubServer.smsCode(phone));
        page.findViewById(ViewIds.to_bang_btn).performClick();
        waitUntil(page::isFinishing);
        // Results are handed back from the phone page to the verify page, and from there to the
        // modify page. The verify page finishes on success, and the modify page then shows the new
        // number through cloud_your_phone.
        shadowOf(verify).receiveResult(page.getIntent(), android.app.Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertTrue(verify.isFinishing());
        shadowOf(modify).receiveResult(verify.getIntent(), android.app.Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        assertEquals(app.getString(PhotoResourceIds.cloud_your_phone, phone),
                ((android.widget.TextView) modify.findViewById(ViewIds.tv_phone_number)).getText().toString());

        // Signing in again shows that the server, not just the page, holds the new number.
        SecretAlbumSupport.signIn(app, LoginManager.getInstance(app).getCurrentAccount());
        assertEquals(phone, LoginManager.getInstance(app).getBankUserInfo().mobile);
    }

    @Test
    public void unbindAnswerAfterALogoutLeavesThePhonePageUp() throws Exception {
        BankUserInfo user = LoginManager.getInstance(app).getBankUserInfo();
        user.isBindPhone = true;
        user.mobile = "13600000000";
        ModifyPhoneActivity modify = Robolectric.buildActivity(ModifyPhoneActivity.class,
                new Intent(app, ModifyPhoneActivity.class)).setup().get();
        modify.findViewById(ViewIds.btn_cancel_phone).performClick();
        Intent unbind = shadowOf(app).getNextStartedActivity();
        assertEquals(SetPhoneActivity.class.getName(), unbind.getComponent().getClassName());

        LoginManager.getInstance(app).logout();
        // The result arrives after logout with no data. The modify page has to stay open rather
        // than finish.
        shadowOf(modify).receiveResult(unbind, android.app.Activity.RESULT_OK, null);
        assertFalse(modify.isFinishing());
    }

    @Test
    public void aboutOffersTheNewerReleaseOfTheServer() throws Exception {
        int current = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // StubServer offers a release one version code above the installed one. The update check
        // opens UpdateDialogActivity with that number in onlineVersionCode.
        StubServer.publishRelease(app.getPackageName(), current + 1, "fixes", false, new byte[1024]);
        about().findViewById(ViewIds.ly_about_click_check_update).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(com.cx.module.photo.ui.UpdateDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(current + 1, dialog.getIntExtra("onlineVersionCode", 0));
    }

    @Test
    public void customerServiceCopiesTheWechatIdCallsTheHotlineAndLeadsToFeedback() throws Exception {
        SecretAlbumSupport.freshClickGuard();
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class,
                new Intent(app, CustomerServiceActivity.class)).setup().get();
        service.findViewById(ViewIds.rl_wx_add_name).performClick();
        // The service name is copied to the clipboard, and the toast reports that WeChat is
        // missing.
        assertEquals(app.getString(PhotoResourceIds.about_wx_service_name), ((android.content.ClipboardManager)
                app.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText().toString());
        // WeChat is not installed on the device.
        assertEquals(app.getString(PhotoResourceIds.cloud_service_not_install), ShadowToast.getTextOfLatestToast());
        idle(600);
        service.findViewById(ViewIds.rl_tel_num).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes out as ACTION_CALL with a tel: URI of the configured number.
        assertEquals("tel:" + app.getString(PhotoResourceIds.cloud_service_tel_num_for_call), call.getDataString());
        idle(600);
        service.findViewById(ViewIds.tvRight).performClick();
        next(FeedbackActivity.class);
    }

    /** The pay page that the renewal page's confirm opens once the server has priced the renewal. */
    PayActivity payPage() throws Exception {
        CloudRenewalActivity renewal = Robolectric.buildActivity(CloudRenewalActivity.class,
                new Intent(app, CloudRenewalActivity.class)).setup().get();
        Intent[] priced = new Intent[1];
        // Confirm is clicked again on each poll until the app starts a page with a positive
        // mTotalPrice. A missing extra reads as 0, so it counts as not priced yet.
        waitUntil(() -> {
            renewal.findViewById(ViewIds.confirm_btn).performClick();
            priced[0] = shadowOf(app).getNextStartedActivity();
            return priced[0] != null && priced[0].getDoubleExtra("mTotalPrice", 0) > 0;
        });
        return Robolectric.buildActivity(PayActivity.class, priced[0]).setup().get();
    }

    /** The pay page, WeChat chosen and paying; returns WeChat's answer to the app. */
    Intent weChatPays() throws Exception {
        PayActivity pay = payPage();
        pay.findViewById(ViewIds.wx_pay_lay).performClick();
        // setPaid is on only while the pay button is clicked. It is switched off once the app has
        // started the answer page, so later tests start unpaid.
        com.tencent.mm.sdk.openapi.WXAPIFactory.setPaid(true);
        pay.findViewById(ViewIds.open_vip_btn).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        com.tencent.mm.sdk.openapi.WXAPIFactory.setPaid(false);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void weChatPaymentMakesTheAccountVipOnlyOnceTheServerHasThePayment() throws Exception {
        Intent answer = weChatPays();
        assertEquals(com.cx.photo.wxapi.WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());

        // WeChat says paid, but the server has no payment for the order.
        com.cx.photo.wxapi.WXPayEntryActivity result = Robolectric.buildActivity(com.cx.photo.wxapi.WXPayEntryActivity.class, answer).setup().get();
        // The first answer page asks the server about the order. Without a payment it shows
        // pay_fail_tv, and isVip stays false.
        waitUntil(() -> app.getString(PhotoResourceIds.pay_fail_tv).equals(
                ((android.widget.TextView) result.findViewById(ViewIds.pay_result_title)).getText().toString()));
        assertFalse(LoginManager.getInstance(app).getBankUserInfo().isVip);

        // Once the last order is marked paid, the same answer intent is built again, and the
        // account becomes VIP.
        assertTrue(StubServer.markPaid(StubServer.lastOrderNo()));
        Robolectric.buildActivity(com.cx.photo.wxapi.WXPayEntryActivity.class, answer).setup();
        waitUntil(() -> LoginManager.getInstance(app).getBankUserInfo().isVip);
    }

    @Test
    public void newUserWhoPaidSetsUpTheBankTabAndItsPhotoPageShowsTheGuide() throws Exception {
        Intent answer = weChatPays();
        assertTrue(StubServer.markPaid(StubServer.lastOrderNo()));
        Robolectric.buildActivity(com.cx.photo.wxapi.WXPayEntryActivity.class, answer).setup();
        waitUntil(() -> LoginManager.getInstance(app).getBankUserInfo().isVip);
        // Signing in again loads the VIP state from the server before the main screen is opened.
        SecretAlbumSupport.signIn(app, LoginManager.getInstance(app).getCurrentAccount());

        // The bank tab of the main screen: safe password set twice, then phone, device and area put off.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 100000, 100000);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        android.app.Activity main = Robolectric.buildActivity(com.cx.module.photo.ui.PhotoMainActivity.class,
                new Intent(app, com.cx.module.photo.ui.PhotoMainActivity.class).putExtra("from", 1)).setup().get();
        main.findViewById(ViewIds.rd_btn_photo_bank).performClick();
        idle(1000);
        // The safe password is typed twice into the bank tab of the main screen itself.
        enter(main, "135790");
        enter(main, "135790");
        android.view.View frame = main.findViewById(ViewIds.bank_frame);
        // The three set-up pages are told apart by a view only each one has: phone entry, device
        // model and province. On each, tvRight and the confirm dialog put the step off.
        for (int page : new int[] {ViewIds.phone_edit, ViewIds.tv_phone_model, ViewIds.province}) {
            waitUntil(() -> frame.findViewById(page) != null);
            frame.findViewById(ViewIds.tvRight).performClick();
            BankGatesTest.clickInDialog(app.getString(PhotoResourceIds.confirm));
            idle(1000);
        }

        // The photo page dims itself under the guide until "use now" is tapped.
        android.view.View mask = main.findViewById(ViewIds.nf_bg);
        // The guide dims the photo page with nf_bg until use_now_btn in the popup is tapped. The
        // view is then hidden and the bank title is shown.
        waitUntil(() -> mask != null && mask.getVisibility() == android.view.View.VISIBLE);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(ViewIds.use_now_btn).performClick();
        assertEquals(android.view.View.GONE, mask.getVisibility());
        assertEquals(app.getString(PhotoResourceIds.cloud_time_safebox),
                ((android.widget.TextView) main.findViewById(ViewIds.bank_frame).findViewById(ViewIds.title)).getText().toString());
    }

    @Test
    public void forgottenSafePasswordIsResetOnlyWithTheSmsCodeOfTheBoundPhone() throws Exception {
        String phone = "138" + String.format("%08d", System.nanoTime() % 100000000L);
        BankUserInfo user = LoginManager.getInstance(app).getBankUserInfo();
        user.isBindPhone = true;
        user.mobile = phone;
        ChangeSafePwdActivity change = Robolectric.buildActivity(ChangeSafePwdActivity.class,
                new Intent(app, ChangeSafePwdActivity.class)).setup().get();
        change.findViewById(ViewIds.rl_forget_set).performClick();
        SetPhoneActivity page = next(SetPhoneActivity.class);
        // A number other than the bound one is refused at once with cloud_old_phone_error, before
        // any confirm dialog or SMS.
        BankGatesTest.type(page, ViewIds.phone_edit, "13900000000");
        page.findViewById(ViewIds.get_code_btn).performClick();
        idle(100);
        assertEquals(app.getString(PhotoResourceIds.cloud_old_phone_error), ShadowToast.getTextOfLatestToast());

        BankGatesTest.type(page, ViewIds.phone_edit, phone);
        page.findViewById(ViewIds.get_code_btn).performClick();
        BankGatesTest.clickInDialog(app.getString(PhotoResourceIds.cloud_sure_tips));
        waitUntil(() -> StubServer.smsCode(phone) != null);
        idle(1000);
        String code = StubServer.smsCode(phone);
        BankGatesTest.type(page, ViewIds.code_edit, BankGatesTest.wrong(code));
        page.findViewById(ViewIds.to_bang_btn).performClick();
        waitUntil(() -> app.getString(PhotoResourceIds.cloud_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        BankGatesTest.type(page, ViewIds.code_edit, code);
        page.findViewById(ViewIds.to_bang_btn).performClick();
        waitUntil(page::isFinishing);

        // Only after the right code of the bound number does the reset page open. The new password
        // 975310 is set twice and then verifies.
        CloudSetPwdActivity reset = next(CloudSetPwdActivity.class);
        enter(reset, "975310");
        enter(reset, "975310");
        waitUntil(reset::isFinishing);
        CloudSetPwdActivity verify = passwordPage("verify_pwd");
        enter(verify, "975310");
        waitUntil(verify::isFinishing);
        assertTrue(shadowOf(verify).getResultIntent().getBooleanExtra("mIsVerifySuccess", false));
    }

    @Test
    public void faqFromAboutShowsTheBundledHelpPage() throws Exception {
        AboutActivity about = about();
        about.findViewById(ViewIds.ly_about_click_common_problems).performClick();
        FAQActivity faq = next(FAQActivity.class);
        String url = shadowOf((android.webkit.WebView) faq.findViewById(ViewIds.webview)).getLastLoadedUrl();
        // The help page is loaded from under assets/problem/. Opening the same path from the
        // assets throws if the file is not bundled.
        assertTrue(url.startsWith("file:///android_asset/problem/"));
        app.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void paymentThatAlipayDoesNotConfirmLeavesTheAccountWithoutVip() throws Exception {
        BankUserInfo before = LoginManager.getInstance(app).getBankUserInfo();
        // The VIP state is recorded first, so the end checks that an unconfirmed payment leaves it
        // as it was rather than expecting false.
        boolean wasVip = before.isVip;
        PayActivity pay = payPage();
        pay.findViewById(ViewIds.ali_pay_lay).performClick();
        // String.valueOf allows for a null order number. The wait below ends once the pay click
        // has created a new order.
        String order = String.valueOf(StubServer.lastOrderNo());
        pay.findViewById(ViewIds.open_vip_btn).performClick();
        waitUntil(() -> !order.equals(String.valueOf(StubServer.lastOrderNo())));
        // The test checks that no result page appears, so it sleeps and idles instead of waiting
        // for a condition.
        Thread.sleep(2000);
        idle(3000);

        Intent started;
        // Every page started meanwhile is taken off the queue, and none may be
        // AlipayResultActivity.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(started.getComponent().getClassName().endsWith("AlipayResultActivity"));
        }
        assertEquals(wasVip, LoginManager.getInstance(app).getBankUserInfo().isVip);
        // The pay button is enabled again, so the user can retry.
        assertTrue(pay.findViewById(ViewIds.open_vip_btn).isEnabled());
    }
}
