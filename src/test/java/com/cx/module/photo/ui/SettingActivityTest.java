package com.cx.module.photo.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.login.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The two switches of the settings screen keep their state across visits.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void togglesAreStored() {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Both start on.
        assertTrue(PrefsUtil.getBoolean4(app, "wifi_pre_down", false));
        assertTrue(PrefsUtil.getBoolean4(app, "auto_update_ver", false));

        settings.findViewById(ViewIds.self_tab_3).performClick();
        assertFalse(PrefsUtil.getBoolean4(app, "wifi_pre_down", true));
        assertTrue(PrefsUtil.getBoolean4(app, "auto_update_ver", false));

        // A new visit shows the stored state; tapping again turns it back on.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(PrefsUtil.getBoolean4(app, "wifi_pre_down", true));
        again.findViewById(ViewIds.self_tab_3).performClick();
        assertTrue(PrefsUtil.getBoolean4(app, "wifi_pre_down", false));
        again.findViewById(ViewIds.self_tab_4).performClick();
        assertFalse(PrefsUtil.getBoolean4(app, "auto_update_ver", true));
    }
}
