/*
 * Fills storage with three photos on distinct days and opens the day timeline by class name. The
 * first test renders each list row and collects the solar-term and festival badges that are
 * visible. The second test switches to the time axis through the title bar, reads that fragment's
 * fields by reflection, and opens the first date group. Both tests poll with waitUntil because the
 * lists fill in only after the looper is idled.
 */
package com.cx.module.photo.ui;

import static com.cx.module.photo.ui.PhotoTestSupport.addPhoto;
import static com.cx.module.photo.ui.PhotoTestSupport.emptyStorage;
import static com.cx.module.photo.ui.PhotoTestSupport.field;
import static com.cx.module.photo.ui.PhotoTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.module.photo.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The day timeline (the "by day" item of the time pop-up): one row per day, with the festival
 * and solar-term badges of that day; its title bar switches to the time axis of date groups.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Photos of National Day, of the winter solstice and of the day after, then the timeline opened. */
    private Activity timeline() throws Exception {
        // Resets MediaStore and the search singletons before adding photos, so only these three
        // days are shown.
        emptyStorage();
        addPhoto("national.jpg", 2015, 10, 1);
        addPhoto("winter.jpg", 2015, 12, 22);
        addPhoto("plain.jpg", 2015, 12, 23);
        // Referred to by name: its support-library base class is not on the test compile path.
        Class<? extends Activity> day = Class.forName("com.cx.module.photo.ui.SearchDayFragmentActivity").asSubclass(Activity.class);
        return Robolectric.buildActivity(day, new Intent(app, day)).setup().get();
    }

    @Test
    public void timelineShowsDaysWithTheirBadges() throws Exception {
        Activity timeline = timeline();
        waitUntil(() -> {
            ListView list = timeline.findViewById(ViewIds.listview);
            // Footer views are part of the adapter's count, so they are subtracted, leaving one
            // row per day, which is three here.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 3;
        });
        ListView list = timeline.findViewById(ViewIds.listview);
        StringBuilder badges = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // A null convertView makes the adapter build a new row, so the row's visibility
            // reflects only its own day.
            View row = list.getAdapter().getView(i, null, list);
            View term = row.findViewById(ViewIds.jieqi_holiday);
            if (term.getVisibility() == View.VISIBLE) {
                badges.append(((TextView) term.findViewById(ViewIds.name)).getText()).append(' ');
            }
            View festivals = row.findViewById(ViewIds.jieris_holiday);
            TextView festival = festivals.findViewById(ViewIds.tv);
            // A festival counts only when its text and the row's top festival image are both
            // visible.
            if (festival != null && festival.getVisibility() == View.VISIBLE && row.findViewById(ViewIds.img_list_item_top_jiri).getVisibility() == View.VISIBLE) {
                badges.append(festival.getText()).append(' ');
            }
        }
        assertTrue(badges.toString(), badges.toString().contains("冬至"));
        assertTrue(badges.toString(), badges.toString().contains("国庆节"));
        // Exactly two badges: the December 23 photo adds none, and neither badge day adds a second
        // one.
        assertEquals(2, badges.toString().trim().split(" ").length);
    }

    @Test
    public void timeAxisListsDateGroupsThatOpenTheirDetail() throws Exception {
        Activity timeline = timeline();
        // tvRight is the title-bar control that swaps the timeline for the time-axis fragment.
        timeline.findViewById(ViewIds.tvRight).performClick();
        Object axis = field(timeline, "timeAxisFragment");
        // At least two groups are required, not an exact count.
        waitUntil(() -> field(axis, "adapter") != null && ((ListView) field(axis, "listView")).getAdapter().getCount() >= 2);
        ListView groups = (ListView) field(axis, "listView");
        shadowOf(groups).performItemClick(0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoSearchGroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail's TITLE comes from the group that the click stored in the static
        // selectedGroup.
        assertEquals(PhotoSearchGroupActivity.selectedGroup.title, detail.getStringExtra("TITLE"));
        assertTrue(PhotoSearchGroupActivity.selectedGroup.size() > 0);
    }
}
