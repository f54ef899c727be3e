package com.cx.module.photo.ui;

import static com.cx.module.photo.ui.PhotoTestSupport.addPhoto;
import static com.cx.module.photo.ui.PhotoTestSupport.emptyStorage;
import static com.cx.module.photo.ui.PhotoTestSupport.field;
import static com.cx.module.photo.ui.PhotoTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.cx.base.CXApplication;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.UserClassObject;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.adapter.PhotoGridAdapter;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The main screen as the splash opens it: its tabs, leaving with two back presses, the
 * blocking dialog when storage is low, the photo grid following MediaStore and its three filter
 * pop-ups.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoMainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The main screen with the extras the splash passes, on a device with room to spare. */
    private ActivityController<? extends Activity> main() throws ClassNotFoundException {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Referred to by name: its support-library base classes are not on the test compile path.
        Class<? extends Activity> main = Class.forName("com.cx.module.photo.ui.PhotoMainActivity").asSubclass(Activity.class);
        return Robolectric.buildActivity(main, new Intent(app, main).putExtra("from", 1).putExtra("bundle", new UserClassObject()));
    }

    /** Opens the main screen. */
    private Activity open(boolean resume) throws ClassNotFoundException {
        return resume ? main().setup().get() : main().create().get();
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

    /** A photo the camera adds while the main screen is open is in the grid when the user comes back. */
    @Test
    public void mediaStoreChangeRefreshesTheGridOnReturn() throws Exception {
        emptyStorage();
        new java.io.File(app.getExternalFilesDir(null), "camera").mkdirs();
        addPhoto("camera/a.jpg", 2016, 5, 1);
        ActivityController<? extends Activity> shown = main().setup();
        Object grid = field(shown.get(), "photoFragment");
        waitUntil(() -> field(grid, "adapter") != null && ((PhotoGridAdapter) field(grid, "adapter")).getCount() == 1);

        addPhoto("camera/b.jpg", 2016, 5, 2);
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        waitUntil(() -> (Boolean) field(grid, "needRefresh"));
        shown.pause().resume();
        waitUntil(() -> ((PhotoGridAdapter) field(grid, "adapter")).getCount() == 2);
    }

    /** Each filter pop-up of the grid opens its screen: the day timeline, a search strategy, a special folder. */
    @Test
    public void filterPopupsOpenTheirScreens() throws Exception {
        Object grid = field(open(true), "photoFragment");
        View root = (View) grid.getClass().getMethod("getView").invoke(grid);
        String[] opened = new String[3];
        int[][] taps = {{ViewIds.img_check_time, ViewIds.tv_today}, {ViewIds.img_check_location, ViewIds.tv_city},
                {ViewIds.img_check_other, ViewIds.tv_screenshot_folder}};
        String[] windows = {"timeWindow", "locationWindow", "otherWindow"};
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            root.findViewById(taps[i][0]).performClick();
            PopupWindow popup = (PopupWindow) field(grid, windows[i]);
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(taps[i][1]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            opened[i] = next.getComponent().getClassName().replace("com.cx.module.photo.ui.", "") + ":" + next.getIntExtra("strategy", -1) + ":" + next.getStringExtra("TITLE");
        }
        assertEquals("SearchDayFragmentActivity:-1:null", opened[0]);
        assertEquals("PhotoSearchGroupActivity:7:null", opened[1]);
        assertEquals("PhotoSearchGroupDetailActivity:-1:截图", opened[2]);
    }
}
