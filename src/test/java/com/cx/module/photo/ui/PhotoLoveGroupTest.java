/*
 * Robolectric tests of the favourite-group screens: the group list, the create steps, a group's
 * detail screen and moving photos into another group. Setup adds three dated photos, two on
 * October 1st of 2015 and 2016 and one on March 3rd of 2016, so the "国庆节" holiday group has
 * exactly two photos. Each test opens the list and polls until its groups appear, then follows the
 * intents the list starts by building the next activity from each one. Screens share state through
 * static fields such as selectedGroup, groupName, needsRefresh and selectedImages, which the tests
 * set or wait on between steps.
 */
package com.cx.module.photo.ui;

import static com.cx.module.photo.ui.PhotoTestSupport.addPhoto;
import static com.cx.module.photo.ui.PhotoTestSupport.emptyStorage;
import static com.cx.module.photo.ui.PhotoTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.data.group.ImgSearchGroupLoader;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.LoveGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The favourite ("love") groups: the list built from the database and the holiday groups of
 * jieRi.json, and creating a group.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoLoveGroupTest {

    private Application app;

    /** Photos taken on October 1st of two years and on one other day, in storage and MediaStore. */
    @Before
    public void photosInStorage() throws Exception {
        app = RuntimeEnvironment.getApplication();
        emptyStorage();
        // The keyword set is static, so it is reset here so that a value left by an earlier test
        // in the same run does not carry over.
        BaseLoveGroupActivity.keywordSet = null;
        // Two October 1st photos feed the "国庆节" group; the March photo falls on neither holiday
        // tested.
        addPhoto("a.jpg", 2015, 10, 1);
        addPhoto("b.jpg", 2016, 10, 1);
        addPhoto("c.jpg", 2016, 3, 3);
    }

    /**
     * Returns null until the adapter exists, so it can be used directly inside waitUntil; if
     * titles repeat, the first match wins.
     */
    private static ImgSearchGroup find(BaseSearchGroupActivity activity, String title) {
        if (activity.adapter == null) {
            return null;
        }
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            ImgSearchGroup group = activity.adapter.getGroup(i);
            if (title.equals(group.title)) {
                return group;
            }
        }
        return null;
    }

    @Test
    public void listShowsHolidayGroupsWithTheirPhotos() throws Exception {
        ActivityController<PhotoLoveGroupActivity> controller =
                Robolectric.buildActivity(PhotoLoveGroupActivity.class).setup();
        PhotoLoveGroupActivity activity = controller.get();
        waitUntil(() -> find(activity, "国庆节") != null);
        ImgSearchGroup national = find(activity, "国庆节");
        // Two: a.jpg and b.jpg, both dated October 1st.
        assertEquals(2, national.size());
        assertFalse(national.isHide);
        // A holiday without photos stays in the list but hidden.
        assertTrue(find(activity, "春节").isHide);
        // Runs the rest of the lifecycle so the list's work ends with the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void createRefusesADuplicateNameAndSavesAGroupByDate() throws Exception {
        ActivityController<PhotoLoveGroupActivity> list =
                Robolectric.buildActivity(PhotoLoveGroupActivity.class).setup();
        waitUntil(() -> find(list.get(), "国庆节") != null);
        list.get().findViewById(ViewIds.btn_create).performClick();
        Intent createIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoLoveGroupCreateActivity.class.getName(), createIntent.getComponent().getClassName());

        PhotoLoveGroupCreateActivity step1 = Robolectric.buildActivity(PhotoLoveGroupCreateActivity.class, createIntent).setup().get();
        // Lets tasks that the create screen posted during setup run before typing.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) step1.findViewById(ViewIds.et_name)).setText("国庆节");
        step1.findViewById(ViewIds.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The name of an existing holiday group is refused with a toast, and no next step is
        // started.
        assertEquals(app.getString(PhotoResourceIds.label_duplicate), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getNextStartedActivity() == null);

        ((EditText) step1.findViewById(ViewIds.et_name)).setText("十一");
        step1.findViewById(ViewIds.btn_next).performClick();
        Intent step2 = shadowOf(app).getNextStartedActivity();
        assertNotNull(step2);
        // The accepted name moves the flow to step 2 and is kept in a static field for the later
        // steps.
        assertEquals(2, step2.getIntExtra("INDEX", 0));
        assertEquals("十一", PhotoLoveGroupCreateActivity.groupName);

        // The date step: October 1st of every year in the solar calendar, then create.
        PhotoLoveGroupActivity.selectedGroup = new ImgSearchGroup();
        Intent step3 = new Intent(app, PhotoLoveGroupCreateActivity.class).putExtra("INDEX", 3);
        PhotoLoveGroupCreateActivity dateStep = Robolectric.buildActivity(PhotoLoveGroupCreateActivity.class, step3).setup().get();
        // The private field is read by reflection; a non-null value means that the screen has
        // finished loading its lunar dates and the pickers can be used.
        Field lunarDates = PhotoLoveGroupCreateActivity.class.getDeclaredField("lunarDates");
        lunarDates.setAccessible(true);
        waitUntil(() -> {
            try {
                return lunarDates.get(dateStep) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ((android.widget.RadioButton) dateStep.findViewById(ViewIds.tv_yang)).setChecked(true);
        ((android.widget.CheckBox) dateStep.findViewById(ViewIds.cb_year)).setChecked(false);
        com.cx.module.photo.view.NumberPicker month = dateStep.findViewById(ViewIds.np_month);
        com.cx.module.photo.view.NumberPicker day = dateStep.findViewById(ViewIds.np_day);
        month.setValue(10);
        // Called directly with the old and new values so the screen reacts as it would to a user
        // scroll; day is set after month so it is read against October.
        dateStep.onValueChange(month, 1, 10);
        day.setValue(1);
        dateStep.onValueChange(day, 2, 1);
        // The date is checked against the photos' dates a moment after the pickers stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Enabled only because photos exist on October 1st, two of them here.
        assertTrue(dateStep.findViewById(ViewIds.btn_next).isEnabled());
        dateStep.findViewById(ViewIds.btn_next).performClick();
        // The title list may be null before the write, so the condition checks for null first.
        waitUntil(() -> PhotoSearchDbHelper.getInstance().queryLoveGroupTitles() != null
                && PhotoSearchDbHelper.getInstance().queryLoveGroupTitles().contains("十一"));
        waitUntil(() -> PhotoLoveGroupActivity.selectedGroup.size() == 2);
    }

    @Test
    public void groupDetailShowsItsPhotosAndMovesThemToAnotherGroup() throws Exception {
        // A positive return is taken as a successful save of an empty "家人" group, which is the
        // move target below.
        assertTrue(PhotoSearchDbHelper.getInstance().saveLoveGroup(new LoveGroup("家人", 1L, -1), null) > 0);
        // Photos were moved into a group from the grid before, so the list opens with a change
        // pending; it still loads once, after the scan, with the holiday photos.
        PhotoLoveGroupActivity.needsRefresh = true;
        ActivityController<PhotoLoveGroupActivity> list =
                Robolectric.buildActivity(PhotoLoveGroupActivity.class).setup();
        waitUntil(() -> find(list.get(), "国庆节") != null && find(list.get(), "家人") != null);
        android.widget.ListView listView = list.get().findViewById(ViewIds.listview);
        int position = 0;
        // Finds the list position of the holiday group by identity against the adapter's own
        // objects.
        while (list.get().adapter.getGroup(position) != find(list.get(), "国庆节")) {
            position++;
        }
        // ListView positions count header views, so the header count is added to the adapter
        // position.
        shadowOf(listView).performItemClick(position + listView.getHeaderViewsCount());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoLoveGroupDetailActivity.class.getName(), open.getComponent().getClassName());

        PhotoLoveGroupDetailActivity detail = Robolectric.buildActivity(PhotoLoveGroupDetailActivity.class, open).setup().get();
        waitUntil(() -> detail.adapter != null && detail.adapter.getImages().size() == 2);
        // Select mode, select all, then "add to".
        detail.findViewById(ViewIds.cancel).performClick();
        detail.findViewById(ViewIds.tv_select_all).performClick();
        // The screen takes taps again once the selection is done.
        waitUntil(() -> detail.running.get());
        // Both of the group's photos are selected once the screen is running again.
        assertEquals(2, detail.adapter.getSelectedPaths().size());
        detail.findViewById(ViewIds.ll_add_to).performClick();
        Intent move = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoLoveGroup4MoveActivity.class.getName(), move.getComponent().getClassName());
        // The move screen receives the photos through this static list.
        assertEquals(2, PhotoLoveGroup4MoveActivity.selectedImages.size());

        PhotoLoveGroup4MoveActivity target = Robolectric.buildActivity(PhotoLoveGroup4MoveActivity.class, move).setup().get();
        waitUntil(() -> find(target, "家人") != null);
        android.widget.ListView groups = target.findViewById(ViewIds.listview);
        int family = 0;
        while (target.adapter.getGroup(family) != find(target, "家人")) {
            family++;
        }
        shadowOf(groups).performItemClick(family + groups.getHeaderViewsCount());
        // The wait on this flag marks the end of the move's write before the groups are read back.
        waitUntil(() -> PhotoLoveGroupActivity.needsRefresh);
        ImgSearchGroup saved = null;
        // A fresh load from the database, so the count reflects what was saved and not the
        // screen's adapter; the last match wins.
        for (ImgSearchGroup g : new ImgSearchGroupLoader().load(app)) {
            if ("家人".equals(g.title)) {
                saved = g;
            }
        }
        // Both photos now belong to "家人".
        assertEquals(2, saved.size());
    }
}
