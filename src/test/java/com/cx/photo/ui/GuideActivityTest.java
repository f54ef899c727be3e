/*
 * Checks the first-run guide starting from a fresh login manager. Setup must start
 * UpdateDialogService, and the guide must have four pages and four indicator dots. The start
 * layout shows only while the pager is on the last page. The visitor button must open
 * PhotoMainActivity with from=1 and a bundle naming MainSpalishActivity, then finish the guide.
 */
package com.cx.photo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cx.module.photo.UserClassObject;
import com.cx.module.photo.ui.PhotoMainActivity;
import com.cx.module.services.UpdateDialogService;
import com.cx.photo.MainSpalishActivity;
import com.cx.photo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The first-run guide: four pages with dots, the start buttons on the last page only. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void freshAccount() throws Exception {
        com.cx.photo.StartTestSupport.freshLoginManager();
    }

    /** ViewPager.setCurrentItem, called by name: the support classes are not on the check's test path. */
    static void swipeTo(View pager, int page) throws ReflectiveOperationException {
        // getMethod finds only public methods, inherited ones included, on the pager's runtime
        // class; a pager without a public setCurrentItem(int) fails with NoSuchMethodException.
        pager.getClass().getMethod("setCurrentItem", int.class).invoke(pager, page);
    }

    @Test
    public void pagesDotsAndLastPageButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        assertNotNull(com.cx.photo.StartTestSupport.startedService(app, UpdateDialogService.class));

        View pager = guide.findViewById(R.id.viewPager);
        IndicatorView dots = guide.findViewById(R.id.indicator);
        View start = guide.findViewById(R.id.start_layout);
        assertEquals(4, guide.pageViews.size());
        assertEquals(4, dots.getChildCount());
        assertEquals(View.GONE, start.getVisibility());

        // Index 3 is the last of the four pages, which are numbered 0 to 3.
        swipeTo(pager, 3);
        // Pending main-looper tasks run before the visibility is read, so any page-change handling
        // has completed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        // Returning to page 2 must hide the layout again, which shows the visibility follows the
        // current page rather than being set once.
        swipeTo(pager, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, start.getVisibility());
        // Back on the last page, so the visitor button is shown before it is clicked.
        swipeTo(pager, 3);
        shadowOf(Looper.getMainLooper()).idle();

        guide.findViewById(R.id.visitor_btn).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("from", 0));
        assertEquals(MainSpalishActivity.class, ((UserClassObject) main.getSerializableExtra("bundle")).intentClass);
        assertTrue(guide.isFinishing());
        // Drives the rest of the lifecycle, so the activity's pause, stop and destroy code also
        // runs inside the test.
        controller.pause().stop().destroy();
    }
}
