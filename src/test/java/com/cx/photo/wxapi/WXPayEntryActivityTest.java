/*
 * Checks WXPayEntryActivity against the pay replies the SDK produces. payAnswer sends a PayReq and
 * returns the intent the SDK started, after asserting that it targets WXPayEntryActivity. One test
 * passes that intent unchanged and expects the screen to finish. The other adds an error code of
 * -1 and expects the activity to stay open with its result view and failure title shown.
 */
package com.cx.photo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cx.module.photo.ViewIds;
import com.cx.photo.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat Pay answers at WXPayEntryActivity; nothing here pays, so the answer is "cancelled". */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Before
    public void freshAccount() throws Exception {
        com.cx.photo.StartTestSupport.freshLoginManager();
    }

    /**
     * Each call sends a fresh request, so each test gets its own reply intent to change.
     */
    Intent payAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID").sendReq(new PayReq());
        Intent answer = shadowOf(app).getNextStartedActivity();
        // Fails early if the reply is routed to any other activity, so neither test builds the
        // wrong screen.
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        return answer;
    }

    @Test
    public void unpaidAnswerClosesTheScreen() {
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer()).create().get();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payErrorShowsFailureInsteadOfStartingAnotherPayment() {
        Intent answer = payAnswer();
        // With -1 under wxstandin_errcode the activity must stay open and show its result view,
        // unlike the unchanged reply above, which closes it.
        answer.putExtra("wxstandin_errcode", -1);
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, answer).create().get();
        assertFalse(pay.isFinishing());
        assertEquals(View.VISIBLE, pay.findViewById(ViewIds.parent_view).getVisibility());
        // The title is compared with the resolved text of tips_sdcard_unmount_text, so changing
        // that resource changes what counts as the failure message.
        assertEquals(pay.getString(R.string.tips_sdcard_unmount_text),
            ((TextView) pay.findViewById(ViewIds.pay_result_title)).getText().toString());
    }
}
