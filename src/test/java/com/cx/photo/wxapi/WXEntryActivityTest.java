/*
 * Checks how WXEntryActivity handles a share reply while a photo-bank user is logged in. A
 * SendMessageToWX request is sent through the SDK, and the intent the SDK starts in reply becomes
 * the activity's launch intent. The activity must finish, lock the safe box and show exactly one
 * toast with the not-special-account text.
 */
package com.cx.photo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cx.module.photo.safebox.SafeBoxState;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.photo.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A WeChat share answer at WXEntryActivity while a photo-bank user is logged in. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void freshAccount() throws Exception {
        com.cx.photo.StartTestSupport.freshLoginManager();
    }

    @Test
    public void shareAnswerWithBankUserLocksSafeboxOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty BankUserInfo is enough to count as logged in for this reply.
        LoginManager.getInstance(app).setBankUserInfo(new BankUserInfo());
        // Starts unlocked, so the later assertTrue shows that handling the reply is what locked
        // it.
        SafeBoxState.getInstance().locked = false;
        WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID").sendReq(new SendMessageToWX.Req());
        // The intent the SDK started in reply to the request; building the activity with it
        // delivers the reply.
        Intent answer = shadowOf(app).getNextStartedActivity();

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
        // Pending main-looper tasks run so any posted toast or finish has happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(entry.isFinishing());
        assertTrue(SafeBoxState.getInstance().locked);
        assertEquals(app.getString(R.string.pho_login_wx_not_special_account), ShadowToast.getTextOfLatestToast());
        // The answer is handled once, not once by LoginManager and again by the activity's own API.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
