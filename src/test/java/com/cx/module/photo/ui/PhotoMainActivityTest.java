package com.cx.module.photo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cx.base.CXApplication;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.UserClassObject;
import com.cx.module.photo.ViewIds;
import android.view.View;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen as the splash opens it: its tabs, leaving with two back presses, and the
 * blocking dialog when storage is low.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoMainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the main screen with the extras the splash passes. */
    private Activity open(boolean resume) throws ClassNotFoundException {
        // Referred to by name: its support-library base classes are not on the test compile path.
        Class<? extends Activity> main = Class.forName("com.cx.module.photo.ui.PhotoMainActivity").asSubclass(Activity.class);
        Intent intent = new Intent(app, main).putExtra("from", 1).putExtra("bundle", new UserClassObject());
        return resume ? Robolectric.buildActivity(main, intent).setup().get() : Robolectric.buildActivity(main, intent).create().get();
    }

    @After
    public void storageBack() {
        CXApplication.storageMode = 0;
    }

    @Test
    public void tabsAndBackTwiceToExit() throws Exception {
        Activity main = open(true);
        // The photo, tidy and "my" tabs; the photo tab starts checked.
        for (int id : new int[]{ViewIds.rd_btn_photo, ViewIds.rd_btn_tidy, ViewIds.rd_btn_my}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertTrue(((RadioButton) main.findViewById(ViewIds.rd_btn_photo)).isChecked());

        main.onBackPressed();
        assertEquals(app.getString(PhotoResourceIds.more_back_once_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void lowStorageShowsOnlyTheBlockingDialog() throws Exception {
        CXApplication.storageMode = 1;
        Activity main = open(false);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        assertFalse(main.isFinishing());
    }
}
