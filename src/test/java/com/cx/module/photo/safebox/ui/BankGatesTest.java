/*
 * Robolectric tests of the photo bank's sign-in gates, run against StubServer. Before each test
 * the server is started and SecretAlbumSupport signs in a QQ account. The tests build the bank
 * pages with Robolectric, set BankUserInfo flags through user() to pick the gate a page stops at,
 * and click views. waitUntil polls for results that arrive asynchronously. SMS codes are read back
 * from StubServer by phone number. Signing in again is how a test checks what the server stored.
 * clickInDialog, wrong and type are also called from BankPagesTest.
 */
package com.cx.module.photo.safebox.ui;

import static com.cx.module.photo.ui.PhotoTestSupport.find;
import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.idle;
import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cx.base.module.common.event.ModuleEvent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The gates of the photo bank after sign-in: phone, usual device and area, SMS check, expiry. */
@RunWith(RobolectricTestRunner.class)
public class BankGatesTest {
    Application app;
    /**
     * An 11-digit number: 139 plus the last eight digits of nanoTime, zero-padded, e.g. 12345
     * gives 13900012345. Each run therefore asks SMS codes for its own number.
     */
    String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);

    @Before
    public void signIn() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        SecretAlbumSupport.signIn(app, SecretAlbumSupport.qqAccount());
    }

    /**
     * Reads the info through LoginManager on every call, so it reflects whatever the last sign-in
     * or page stored.
     */
    BankUserInfo user() {
        return LoginManager.getInstance(app).getBankUserInfo();
    }

    /** Clicks the view showing this text in the dialog shown last. */
    static void clickInDialog(String text) {
        // Searches the latest dialog's whole view tree for the text. It fails with an exception if
        // no dialog has been shown or no view shows that text.
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        found.performClick();
    }

    /**
     * Changes only the first character, '1' to '2' and anything else to '1', so the result always
     * differs from code: "1234" gives "2234" and "5678" gives "1678". code must not be empty.
     */
    static String wrong(String code) {
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    /**
     * The view with this id must be an EditText, or the cast throws.
     */
    static void type(android.app.Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void bankWithoutSignInPromptsForLoginAndQqLeadsToTheSafePassword() throws Exception {
        // Logging out first makes the bank page show its sign-in choices instead of the safe
        // password.
        LoginManager.getInstance(app).logout();
        Intent intent = new Intent(app, com.cx.module.photo.ui.PhotoBankActivity.class);
        intent.putExtra("is_start_activity", true);
        android.app.Activity bank = Robolectric.buildActivity(com.cx.module.photo.ui.PhotoBankActivity.class, intent).setup().get();
        idle(1000);
        bank.findViewById(ViewIds.user_protocol).performClick();
        // getNextStartedActivity takes the intent off the queue, and the license page is then
        // built from that intent.
        Intent license = shadowOf(bank).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), license.getComponent().getClassName());
        assertEquals(app.getString(PhotoResourceIds.license_title), ((TextView) Robolectric.buildActivity(LicenseActivity.class, license)
                .setup().get().findViewById(ViewIds.title)).getText().toString());

        bank.findViewById(ViewIds.rl_qq_login).performClick();
        // After the QQ sign-in, the bank shows the password keyboard. isFixedPwd being false means
        // no safe password has been set yet, so this is the set-password page.
        waitUntil(() -> user() != null && bank.findViewById(ViewIds.keybord_grid) != null);
        assertFalse(user().isFixedPwd);
    }

    @Test
    public void phoneIsBoundWithTheSmsCodeAndAWrongCodeIsRefused() throws Exception {
        SetPhoneActivity page = Robolectric.buildActivity(SetPhoneActivity.class,
                new Intent(app, SetPhoneActivity.class)).setup().get();
        type(page, ViewIds.phone_edit, phone);
        page.findViewById(ViewIds.get_code_btn).performClick();
        // The code is requested only after the confirmation dialog is accepted.
        clickInDialog(app.getString(PhotoResourceIds.cloud_sure_tips));
        // Waits until StubServer has recorded a code for this number, then idles so that the page
        // finishes handling the answer.
        waitUntil(() -> StubServer.smsCode(phone) != null);
        idle(1000);
        String code = StubServer.smsCode(phone);

        type(page, ViewIds.code_edit, wrong(code));
        page.findViewById(ViewIds.to_bang_btn).performClick();
        waitUntil(() -> app.getString(PhotoResourceIds.cloud_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(user().isBindPhone);

        type(page, ViewIds.code_edit, code);
        page.findViewById(ViewIds.to_bang_btn).performClick();
        waitUntil(page::isFinishing);
        // On success the page finishes with the bound number in the "is_change_success" extra.
        assertEquals(phone, shadowOf(page).getResultIntent().getStringExtra("is_change_success"));
        assertTrue(user().isBindPhone);
    }

    @Test
    public void currentPhoneBecomesTheUsualDevice() throws Exception {
        Intent intent = new Intent(app, OftenDeviceSetActivity.class);
        intent.putExtra("is_dev_activity", true);
        intent.putExtra("intent_type", 2);
        OftenDeviceSetActivity page = Robolectric.buildActivity(OftenDeviceSetActivity.class, intent).setup().get();
        idle(1000);
        page.findViewById(ViewIds.btn_confirm).performClick();
        // The page sends the current device, whose model under Robolectric is Build.MODEL, and the
        // history list then holds that single device.
        waitUntil(() -> user().device != null && Build.MODEL.equals(user().device.model_code));
        waitUntil(() -> ((android.widget.ListView) page.findViewById(ViewIds.lv_history)).getAdapter().getCount() == 1);
        assertEquals(app.getString(PhotoResourceIds.cloud_result_set_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void usualDeviceCheckIsSwitchedOnAndOffOnTheServer() throws Exception {
        // The flag is set before each click because the switch is only offered to a bound phone,
        // and a sign-in in between replaces the user info.
        user().isBindPhone = true;
        OftenSettingActivity page = Robolectric.buildActivity(OftenSettingActivity.class,
                new Intent(app, OftenSettingActivity.class)).setup().get();
        View check = page.findViewById(ViewIds.btn_often_device);
        check.performClick();
        waitUntil(check::isSelected);
        // Signing in again takes devSwitch_state from the server: 1 after switching on and 0 after
        // switching off.
        SecretAlbumSupport.signIn(app, LoginManager.getInstance(app).getCurrentAccount());
        assertEquals(1, user().devSwitch_state);

        // Switching off asks first.
        user().isBindPhone = true;
        check.performClick();
        clickInDialog(app.getString(PhotoResourceIds.confirm));
        waitUntil(() -> !check.isSelected());
        SecretAlbumSupport.signIn(app, LoginManager.getInstance(app).getCurrentAccount());
        assertEquals(0, user().devSwitch_state);
    }

    @Test
    public void locatedCityBecomesTheUsualArea() throws Exception {
        OftenAreaSetActivity page = locate("浙江省", "杭州市");
        waitUntil(() -> user().area != null && "杭州市".equals(user().area.city));
        // The province is stored without its 省 suffix. The label joins the stored province and
        // city with "-".
        assertEquals("浙江", user().area.province);
        assertEquals("浙江-杭州市", ((TextView) page.findViewById(ViewIds.tv_province_city)).getText().toString());
        // The server stored the city that the page shows.
        SecretAlbumSupport.signIn(app, LoginManager.getInstance(app).getCurrentAccount());
        assertEquals("杭州市", user().area.city);
    }

    @Test
    public void locatedCityOutsideTheListIsNotSentAsTheUsualArea() throws Exception {
        OftenAreaSetActivity page = locate("广东省", "佛山市");
        // The test waits for something that must not happen, so it sleeps in real time and idles
        // instead of polling.
        Thread.sleep(1000);
        idle(1000);
        assertEquals(app.getString(PhotoResourceIds.cloud_not_set),
                ((TextView) page.findViewById(ViewIds.tv_province_city)).getText().toString());
        // The server kept no area, in particular not the pickers' default city.
        SecretAlbumSupport.signIn(app, LoginManager.getInstance(app).getCurrentAccount());
        assertTrue(user().area == null || !"上海市".equals(user().area.city));
    }

    @Test
    public void unusualLoginPassesTheSmsCheckOnlyWithTheRightCode() throws Exception {
        user().mobile = phone;
        Intent intent = new Intent(app, VerifyUserActivity.class);
        // With login_status 902 the page opens with the verify_dev_error hint. After the right
        // code, checkStatus becomes 906 and the main activity is started.
        intent.putExtra("login_status", 902);
        intent.putExtra("verify_intent_type", "from_main");
        VerifyUserActivity page = Robolectric.buildActivity(VerifyUserActivity.class, intent).setup().get();
        assertEquals(app.getString(PhotoResourceIds.verify_dev_error),
                ((TextView) page.findViewById(ViewIds.input_tips_tv)).getText().toString());
        page.findViewById(ViewIds.get_code_btn).performClick();
        waitUntil(() -> StubServer.smsCode(phone) != null);
        idle(1000);
        String code = StubServer.smsCode(phone);

        type(page, ViewIds.code_edit, wrong(code));
        page.findViewById(ViewIds.to_next_btn).performClick();
        waitUntil(() -> app.getString(PhotoResourceIds.cloud_code_error).equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the page open, so the right code can be typed on the same page.
        assertFalse(page.isFinishing());

        type(page, ViewIds.code_edit, code);
        page.findViewById(ViewIds.to_next_btn).performClick();
        waitUntil(page::isFinishing);
        assertEquals(906, user().checkStatus);
        assertEquals("com.cx.module.photo.ui.PhotoMainActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bankWithoutPaidDaysShowsTheExpiryPageWhichLeadsToRenewal() throws Exception {
        // With the password and phone gates passed and no paid days, the bank page stops at the
        // expiry tips, whose button opens renewal.
        user().isFixedPwd = true;
        user().isIgnoreBindPhone = true;
        Intent intent = new Intent(app, com.cx.module.photo.ui.PhotoBankActivity.class);
        intent.putExtra("is_start_activity", true);
        android.app.Activity bank = Robolectric.buildActivity(com.cx.module.photo.ui.PhotoBankActivity.class, intent).setup().get();
        idle(1000);
        assertEquals(app.getString(PhotoResourceIds.overtime_pay_tips_1),
                ((TextView) bank.findViewById(ViewIds.tip_content1)).getText().toString());
        bank.findViewById(ViewIds.open_vip_btn).performClick();
        assertEquals(CloudRenewalActivity.class.getName(),
                shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
    }

    /** Main screen, bank tab: back asks to exit, but while the bank's photo page selects it is swallowed. */
    @Test
    public void backOnTheBankTabIsSwallowedWhileItsPhotoPageSelects() throws Exception {
        // Every gate is passed: password, phone, renewal, and checkStatus 906 as after the SMS
        // check.
        user().isFixedPwd = true;
        user().isIgnoreBindPhone = true;
        user().isIngnoreRenew = true;
        user().checkStatus = 906;
        // Registers 100000 blocks, all free and available, for the data and external storage
        // paths, so StatFs queries there report space.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 100000, 100000);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Intent open = new Intent(app, com.cx.module.photo.ui.PhotoMainActivity.class).putExtra("from", 1)
                .putExtra("bundle", new com.cx.module.photo.UserClassObject());
        android.app.Activity main = Robolectric.buildActivity(com.cx.module.photo.ui.PhotoMainActivity.class, open).setup().get();
        main.findViewById(ViewIds.rd_btn_photo_bank).performClick();
        waitUntil(() -> main.findViewById(ViewIds.tv_photo_edit) != null);
        // The first back on the bank tab only shows the exit toast. The count of one toast is
        // taken before the photo page is put into selection.
        main.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());

        TextView edit = (TextView) main.findViewById(ViewIds.tv_photo_edit);
        edit.performClick();
        // With the edit button showing cancel, the page is selecting. Back then shows no new toast
        // and does not finish the activity.
        main.onBackPressed();
        assertEquals(app.getString(PhotoResourceIds.cancel), edit.getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
    }

    /** Opens the usual-area page and posts the fix that the location service posts for this place. */
    private OftenAreaSetActivity locate(String province, String city) throws Exception {
        Intent intent = new Intent(app, OftenAreaSetActivity.class);
        intent.putExtra("is_dev_activity", true);
        intent.putExtra("intent_type", 2);
        OftenAreaSetActivity page = Robolectric.buildActivity(OftenAreaSetActivity.class, intent).setup().get();
        idle(1000);
        page.findViewById(ViewIds.rl_get_now_address).performClick();
        Intent where = new Intent();
        where.putExtra("provinceName", province);
        where.putExtra("cityName", city);
        org.greenrobot.eventbus.EventBus.getDefault().post(
                com.cx.base.util.ModuleEventFactory.createEvent(where, ModuleEvent.Type.NOW_ADDRESS));
        return page;
    }
}
