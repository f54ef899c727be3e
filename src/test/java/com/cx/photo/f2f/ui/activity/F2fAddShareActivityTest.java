/*
 * Robolectric tests of the join-a-group screen, run on F2fWifiShadow. Each test marks Wi-Fi as
 * online, types a PIN on the screen's keypad and plays the system's Wi-Fi broadcasts through
 * F2fTestSupport. One test covers a search that finds nothing and ends with a toast. Another
 * covers leaving while a search runs, which must dismiss the loading dialog. The last picks a
 * group by hand: a wrong PIN is refused, and the right one queues a join and then opens the photo
 * wall. After each test, endSession clears the static session singletons.
 */
package com.cx.photo.f2f.ui.activity;

import static com.cx.photo.f2f.F2fTestSupport.joinedNetwork;
import static com.cx.photo.f2f.F2fTestSupport.scanFound;
import static com.cx.photo.f2f.F2fTestSupport.typePin;
import static com.cx.photo.f2f.F2fTestSupport.waitForNext;
import static com.cx.photo.f2f.F2fTestSupport.waitUntil;
import static com.cx.photo.f2f.F2fTestSupport.wifiOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.base.widgets.LoadingDialog;
import com.cx.module.hotspot.HotspotManager;
import com.cx.module.huanji.model.ApInfo;
import com.cx.module.huanji.model.Cmd;
import com.cx.photo.f2f.F2fTestSupport;
import com.cx.photo.f2f.F2fWifiShadow;
import com.cx.photo.f2f.ViewIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The shadow keeps a saved network's SSID and key when updateNetwork sends only some fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = F2fWifiShadow.class)
public class F2fAddShareActivityTest {

    @After
    public void endSession() {
        // The hotspot, SDK and data singletons are static and outlive the test, so they are
        // released here.
        F2fTestSupport.tearDown();
    }

    /** No hotspot F2F-9753 answers within the 15 s search: the toast says so and the F2F screens close. */
    @Test
    public void groupNotFoundTimesOut() {
        // The app's own connectivity checks read this, so it is set before any screen is built.
        wifiOnline();
        F2fMainActivity home = Robolectric.buildActivity(F2fMainActivity.class).setup().get();
        home.findViewById(ViewIds.add_share_btn).performClick();
        // waitForNext polls the started-activity queue, then builds and resumes the screen from
        // the intent it finds.
        F2fAddShareActivity add = waitForNext(home, F2fAddShareActivity.class, 5000);
        // typePin maps each digit to a keypad position ('1' to 0 through '9' to 8, '0' to 10), so
        // "9753" taps positions 8, 6, 4 and 2.
        typePin(add, "9753");
        // No scan is ever reported, so the search can only time out; the 25 s limit leaves room
        // beyond the 15 s search.
        waitUntil("the search to time out", 25000, () -> "没有找到该群组".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the F2F screens to close", 5000, () -> add.isFinishing() && home.isFinishing());
    }

    /** Leaving face-to-face sharing while a group is being searched takes the loading dialog down with the screen. */
    @Test
    public void leavingWhileSearchingClosesTheLoadingDialog() {
        wifiOnline();
        // Built directly, without the home screen, so the test holds the controller and can drive
        // the lifecycle.
        ActivityController<F2fAddShareActivity> screen = Robolectric.buildActivity(F2fAddShareActivity.class).setup();
        F2fAddShareActivity add = screen.get();
        typePin(add, "9753");
        // The dialog is held in a local so it can still be checked after the screen is destroyed.
        LoadingDialog loading = add.progressDialog;
        assertTrue(loading.isShowing());
        add.sendExitBroadcast(add);
        waitUntil("the screen to finish", 5000, add::isFinishing);
        // The full teardown must dismiss the dialog, which the assertion below checks.
        screen.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    /** The group picked by hand from the list joins with its own PIN; another PIN is refused. */
    @Test
    public void manuallyPickedGroupJoinsWithItsPin() {
        wifiOnline();
        F2fMainActivity home = Robolectric.buildActivity(F2fMainActivity.class).setup().get();
        home.findViewById(ViewIds.add_share_btn).performClick();
        F2fAddShareActivity add = waitForNext(home, F2fAddShareActivity.class, 5000);
        add.findViewById(ViewIds.add_group_btn).performClick();
        // The add button starts the manual list for a result; the test builds that screen from the
        // same intent.
        Intent pickIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        ActivityController<F2fManualAddActivity> pick = Robolectric.buildActivity(F2fManualAddActivity.class, pickIntent).setup();
        ListView list = (ListView) pick.get().findViewById(ViewIds.group_list);
        // An array holder lets the lambda rescan at most every 500 ms.
        long[] last = {0};
        waitUntil("F2F-1357 listed", 20000, () -> {
            if (System.currentTimeMillis() - last[0] > 500) {
                last[0] = System.currentTimeMillis();
                // The scan includes an ordinary network, so a count of 1 means only the F2F
                // network made it into the list.
                scanFound("HomeWifi", "F2F-1357");
            }
            return list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
        View row = list.getAdapter().getView(0, null, list);
        // The row shows the PIN part of the SSID "F2F-1357".
        assertEquals("1357", ((TextView) row.findViewById(ViewIds.group_name_tv)).getText().toString());
        row.findViewById(ViewIds.click_lay).performClick();
        pick.pause().stop().destroy();
        // The list screen's result code and intent are handed back to the add screen as its
        // activity result.
        shadowOf(add).receiveResult(pickIntent, shadowOf(pick.get()).getResultCode(), shadowOf(pick.get()).getResultIntent());

        // 2468 does not match the picked group, so it must be refused.
        typePin(add, "2468");
        waitUntil("the refusal", 3000, () -> "口令与所选群组不符".equals(ShadowToast.getTextOfLatestToast()));
        typePin(add, "1357");
        waitUntil("the join to F2F-1357", 10000, () -> {
            Cmd<Object> head = HotspotManager.instance.cmdQueue.peekFirst();
            // The join has started once the head of the command queue is a connect command that
            // has run at least once.
            return head != null && head.cmdType == HotspotManager.CMD_CONNECT_AP && head.runCount.get() > 0;
        });
        ApInfo join = (ApInfo) HotspotManager.instance.cmdQueue.peekFirst().param.get();
        // The password is the PIN followed by four zeros: 1357 gives "13570000".
        assertEquals("13570000", join.password);
        // Reporting the join of F2F-1357 completes the connection, and the wall opens.
        joinedNetwork("F2F-1357");
        waitForNext(add, F2fDownloadImgActivity.class, 10000);
    }
}
