package com.cx.module.photo.ui;

import static com.cx.module.photo.ui.PhotoLoveGroupTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.module.data.MediaStoreProvider;
import com.cx.module.photo.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * The day timeline (the "by day" item of the time pop-up): one row per day, with the festival
 * and solar-term badges of that day.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void addPhoto(String name, int y, int m, int d) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, 12, 0);
        MediaStoreProvider.addImage(app.getContentResolver(), file.getAbsolutePath(), "Camera", c.getTimeInMillis() / 1000);
    }

    @Test
    public void timelineShowsDaysWithTheirBadges() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        addPhoto("national.jpg", 2015, 10, 1);
        addPhoto("winter.jpg", 2015, 12, 22);
        addPhoto("plain.jpg", 2015, 12, 23);

        // Referred to by name: its support-library base class is not on the test compile path.
        Class<? extends Activity> day = Class.forName("com.cx.module.photo.ui.SearchDayFragmentActivity").asSubclass(Activity.class);
        Activity timeline = Robolectric.buildActivity(day, new Intent(app, day)).setup().get();
        waitUntil(() -> {
            ListView list = timeline.findViewById(ViewIds.listview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 3;
        });
        ListView list = timeline.findViewById(ViewIds.listview);
        StringBuilder badges = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            View term = row.findViewById(ViewIds.jieqi_holiday);
            if (term.getVisibility() == View.VISIBLE) {
                badges.append(((TextView) term.findViewById(ViewIds.name)).getText()).append(' ');
            }
            View festivals = row.findViewById(ViewIds.jieris_holiday);
            TextView festival = festivals.findViewById(ViewIds.tv);
            if (festival != null && festival.getVisibility() == View.VISIBLE && row.findViewById(ViewIds.img_list_item_top_jiri).getVisibility() == View.VISIBLE) {
                badges.append(festival.getText()).append(' ');
            }
        }
        assertTrue(badges.toString(), badges.toString().contains("冬至"));
        assertTrue(badges.toString(), badges.toString().contains("国庆节"));
        assertEquals(2, badges.toString().trim().split(" ").length);
    }
}
