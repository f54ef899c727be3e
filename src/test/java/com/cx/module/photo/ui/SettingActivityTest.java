/*
 * Drives SettingActivity and PointForActivity. The first test shows that two switches write to
 * preferences that a new visit of the screen reads back. The second shows that the help screen
 * reveals more sections when it is given extras. Each preference read passes a default that is the
 * opposite of the expected value, so a pass shows the stored value and not the fallback.
 */
package com.cx.module.photo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cx.module.photo.PhotoResourceIds;

import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.login.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The two switches of the settings screen keep their state across visits; the points help.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void togglesAreStored() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so the switches are bound before they are
        // clicked.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Both start on.
        assertTrue(PrefsUtil.getBoolean(app, "wifi_pre_down", false));
        assertTrue(PrefsUtil.getBoolean(app, "auto_update_ver", false));

        // self_tab_3 toggles only wifi_pre_down, as the unchanged auto_update_ver shows.
        settings.findViewById(ViewIds.self_tab_3).performClick();
        assertFalse(PrefsUtil.getBoolean(app, "wifi_pre_down", true));
        assertTrue(PrefsUtil.getBoolean(app, "auto_update_ver", false));

        // A new visit shows the stored state; tapping again turns it back on.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The value set in the first visit persists within this test; Robolectric clears
        // preferences between tests.
        assertFalse(PrefsUtil.getBoolean(app, "wifi_pre_down", true));
        again.findViewById(ViewIds.self_tab_3).performClick();
        assertTrue(PrefsUtil.getBoolean(app, "wifi_pre_down", false));
        // self_tab_4 is the switch for auto_update_ver.
        again.findViewById(ViewIds.self_tab_4).performClick();
        assertFalse(PrefsUtil.getBoolean(app, "auto_update_ver", true));
    }

    /** The tidy screen's rule icon shows the help's first FAQ only; the points and gesture extras add theirs. */
    @Test
    public void helpShowsWhatItsSourceAsksFor() {
        Application app = RuntimeEnvironment.getApplication();
        // Without extras, the screenshot line, the second FAQ title and the third FAQ answer stay
        // hidden.
        PointForActivity plain = Robolectric.buildActivity(PointForActivity.class).setup().get();
        assertEquals(View.GONE, plain.findViewById(ViewIds.tv_screen_shot).getVisibility());
        assertEquals(View.GONE, plain.findViewById(ViewIds.tv_faq_title2).getVisibility());
        assertEquals(View.GONE, plain.findViewById(ViewIds.tv_faq_content3).getVisibility());

        // key_show_integral adds the points section, and a "from" value of GestureFragment adds
        // the gesture question.
        Intent both = new Intent(app, PointForActivity.class).putExtra("key_show_integral", true).putExtra("from", "GestureFragment");
        PointForActivity full = Robolectric.buildActivity(PointForActivity.class, both).setup().get();
        // Three points a similar photo.
        assertTrue(((TextView) full.findViewById(ViewIds.tv_similar)).getText().toString().contains("3"));
        assertEquals(app.getString(PhotoResourceIds.gesture_question_3),
                ((TextView) full.findViewById(ViewIds.tv_faq_title3)).getText().toString());
        // The back view finishes the activity.
        full.findViewById(ViewIds.back).performClick();
        assertTrue(full.isFinishing());
    }
}
