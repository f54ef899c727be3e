package com.cx.photo.f2f.ui.activity;

import static com.cx.photo.f2f.F2fTestSupport.app;
import static com.cx.photo.f2f.F2fTestSupport.next;
import static com.cx.photo.f2f.F2fTestSupport.scanFound;
import static com.cx.photo.f2f.F2fTestSupport.waitUntil;
import static com.cx.photo.f2f.F2fTestSupport.wifiOnline;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.cx.module.photo.ui.PhotoMainActivity;
import com.cx.photo.f2f.F2fTestSupport;
import com.cx.photo.f2f.ViewIds;
import com.cx.tidy.TidyTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class F2fMainActivityTest {

    @After
    public void endSession() {
        F2fTestSupport.tearDown();
    }

    /** Main screen, find tab, face-to-face: the nearby groups are counted and each button opens its screen. */
    @Test
    public void homeCountsNearbyGroupsAndOpensItsScreens() throws Exception {
        TidyTestSupport.reset(app());
        wifiOnline();
        PhotoMainActivity main = Robolectric.buildActivity(PhotoMainActivity.class).setup().get();
        main.findViewById(com.cx.module.photo.ViewIds.rd_btn_tidy).performClick();
        waitUntil("the find list", 10000, () -> {
            ListView list = (ListView) main.findViewById(com.cx.module.photo.ViewIds.lv_show_find);
            System.out.println("DBG list=" + list + " ad=" + (list == null ? null : list.getAdapter()) + " n=" + (list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount()));
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 4;
        });
        ListView find = (ListView) main.findViewById(com.cx.module.photo.ViewIds.lv_show_find);
        find.getAdapter().getView(1, null, find).performClick();
        F2fMainActivity home = next(main, F2fMainActivity.class);

        TextView count = (TextView) home.findViewById(ViewIds.ap_count_txt);
        long[] last = {0};
        waitUntil("two groups counted", 20000, () -> {
            if (System.currentTimeMillis() - last[0] > 500) {
                last[0] = System.currentTimeMillis();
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
        home.findViewById(ViewIds.right_btn4).performClick();
        F2fHelpActivity help = next(home, F2fHelpActivity.class);
        assertEquals(3, ((ListView) help.findViewById(ViewIds.help_list)).getAdapter().getCount());
    }
}
