package com.cx.photo.f2f.ui.activity;

import static com.cx.photo.f2f.F2fTestSupport.typePin;
import static com.cx.photo.f2f.F2fTestSupport.waitForNext;
import static com.cx.photo.f2f.F2fTestSupport.waitUntil;
import static com.cx.photo.f2f.F2fTestSupport.wifiOnline;

import com.cx.photo.f2f.F2fTestSupport;
import com.cx.photo.f2f.ViewIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class F2fAddShareActivityTest {

    @After
    public void endSession() {
        F2fTestSupport.tearDown();
    }

    /** No hotspot F2F-9753 answers within the 15 s search: the toast says so and the F2F screens close. */
    @Test
    public void groupNotFoundTimesOut() {
        wifiOnline();
        F2fMainActivity home = Robolectric.buildActivity(F2fMainActivity.class).setup().get();
        home.findViewById(ViewIds.add_share_btn).performClick();
        F2fAddShareActivity add = waitForNext(home, F2fAddShareActivity.class, 5000);
        typePin(add, "9753");
        waitUntil("the search to time out", 25000, () -> "没有找到该群组".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the F2F screens to close", 5000, () -> add.isFinishing() && home.isFinishing());
    }
}
