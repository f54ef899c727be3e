/*
 * Drives the face-to-face home screen under Robolectric. With Wi-Fi reported online, it keeps
 * feeding scan results until the count label reads 2. It then clicks each of the four buttons and
 * checks which activity each one starts, and that help opens with a three-entry list.
 */
package com.cx.photo.f2f.ui.activity;

import static com.cx.photo.f2f.F2fTestSupport.next;
import static com.cx.photo.f2f.F2fTestSupport.scanFound;
import static com.cx.photo.f2f.F2fTestSupport.waitUntil;
import static com.cx.photo.f2f.F2fTestSupport.wifiOnline;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.cx.photo.f2f.F2fTestSupport;
import com.cx.photo.f2f.ViewIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class F2fMainActivityTest {

    @After
    public void endSession() {
        // JUnit calls this after the test even when an assertion has failed, so every run ends its
        // session through the shared support code.
        F2fTestSupport.tearDown();
    }

    /**
     * Face-to-face home (opened from the main screen's find tab, see FindFragmentTest): the nearby
     * groups are counted and each button opens its screen.
     */
    @Test
    public void homeCountsNearbyGroupsAndOpensItsScreens() {
        // Reported before setup(), so the network already reads as online when onCreate through
        // onResume run.
        wifiOnline();
        F2fMainActivity home = Robolectric.buildActivity(F2fMainActivity.class).setup().get();

        TextView count = (TextView) home.findViewById(ViewIds.ap_count_txt);
        // A one-element array lets the lambda update the time of the last scan; starting at 0
        // makes the first poll scan at once.
        long[] last = {0};
        // Polled for up to 20000 ms; the lambda both pushes scans and checks the label.
        waitUntil("two groups counted", 20000, () -> {
            if (System.currentTimeMillis() - last[0] > 500) {
                last[0] = System.currentTimeMillis();
                // Scans are resent at most every 500 ms. Three networks are reported and the label
                // must settle on 2, so one of the three must not be counted.
                scanFound("F2F-1357", "HomeWifi", "F2F-2468");
            }
            return "2".equals(count.getText().toString());
        });

        home.findViewById(ViewIds.create_share_btn).performClick();
        assertEquals(F2fCreateShareActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(ViewIds.add_share_btn).performClick();
        assertEquals(F2fAddShareActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(ViewIds.invite_friend).performClick();
        assertEquals(InviteFriendActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The fourth button does not only queue an intent: next returns the started help activity,
        // whose list must hold three entries.
        home.findViewById(ViewIds.right_btn4).performClick();
        F2fHelpActivity help = next(home, F2fHelpActivity.class);
        assertEquals(3, ((ListView) help.findViewById(ViewIds.help_list)).getAdapter().getCount());
    }
}
