/*
 * Runs the update flow against StubServer with the app's own APK published as the release. setUp
 * clears PrefsCache's static fields and reads the installed version code, so one test offers that
 * code plus one and the other the same code. waitFor alternates draining the main looper with 25
 * ms sleeps, up to 400 rounds or about ten seconds, then fails. The first test goes from
 * UpdateDialogService to UpdateDialogActivity, its confirm button, UpdateApkService and the
 * installer intent; the second calls AppUpdateChecker directly and expects the no-update status.
 */
package com.cx.module.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cx.base.util.PrefsCache;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.UpdateDialogActivity;
import com.cx.stubserver.StubServer;
import com.cx.tools.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UpdateServicesTest {
    private Application app;
    private int current;

    @Before
    public void setUp() throws Exception {
        // The preferences cache, with the last check's release, lives as long as the process; each test is a new install.
        for (String name : new String[]{"instance", "appContext"}) {
            Field field = PrefsCache.class.getDeclaredField(name);
            field.setAccessible(true);
            // Both fields are set to null, so the next use of PrefsCache builds a fresh one.
            field.set(null, null);
        }
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        current = AppUtils.getVersionCodeOf(app, app.getPackageName());
    }

    /** The app's own package, as aapt built it, is the release the server offers. */
    private static byte[] releaseApk() throws Exception {
        Properties config = new Properties();
        InputStream in = UpdateServicesTest.class.getClassLoader()
                .getResourceAsStream("com/android/tools/test_config.properties");
        config.load(in);
        in.close();
        return Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            // Idling each round runs work that background threads posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** From the splash: a newer release is offered in the dialog, downloaded and handed to the installer. */
    @Test
    public void newerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
        byte[] apk = releaseApk();
        StubServer.publishRelease(app.getPackageName(), current + 1, "修复问题", false, apk);
        UpdateDialogService.dialogEnabled = true;
        Intent check = new Intent(app, UpdateDialogService.class).putExtra("isManstart", true);

        Robolectric.buildService(UpdateDialogService.class, check).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(current + 1, dialog.getIntExtra("onlineVersionCode", 0));
        assertEquals("修复问题", dialog.getStringExtra("contentmsg"));
        // The release published with a false flag arrives as updatetype 0.
        assertEquals(0, dialog.getIntExtra("updatetype", -1));

        // The dialog's "update now" starts the download (after the mobile-data warning where it shows).
        Robolectric.buildActivity(UpdateDialogActivity.class, dialog).setup();
        // Clears earlier service starts, so the check below sees only what the clicks start.
        shadowOf(app).clearStartedServices();
        // At most two clicks: where a mobile-data warning shows, the first click only opens it and
        // the second confirms in that newest dialog.
        for (int i = 0; i < 2 && shadowOf(app).peekNextStartedService() == null; i++) {
            ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateApkService.class.getName(), download.getComponent().getClassName());
        // The download target comes from the intent, so the bytes can be compared after the
        // service ends.
        File target = new File(download.getStringExtra("DOWNPATH"));
        Robolectric.buildService(UpdateApkService.class, download).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package reaches the installer as a content URI, not a file path.
        assertEquals("content", install.getData().getScheme());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        boolean complete = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // At least one progress broadcast must report completion.
            complete |= "COM.CHECK.UPDATE.PROGRESS".equals(sent.getAction()) && sent.getBooleanExtra("isComplete", false);
        }
        assertTrue(complete);
    }

    /** The manual check from About reports "no update" when the server has nothing newer. */
    @Test
    public void manualCheckReportsNoUpdate() throws Exception {
        StubServer.publishRelease(app.getPackageName(), current, "", false, releaseApk());
        // -1 marks no answer yet; waitFor ends once the callback stores any status.
        final AtomicInteger status = new AtomicInteger(-1);

        new AppUpdateChecker(app).checkUpdate(status::set);
        waitFor(() -> status.get() != -1);

        // Status 1 is the no-update answer, and no dialog activity is started.
        assertEquals(1, status.get());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
