/*
 * Tests the tidy shortcut screen, which fetches app details from the stub server, downloads the
 * APK and opens the system installer on a content URI. It also covers the low-storage path, where
 * only a warning dialog shows. Setup rebuilds the shared managers and fakes ample free space.
 * Teardown restores the static low-space flag that one test sets. packageFile is also used by
 * other tests to serve real APK bytes.
 */
package com.cx.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.cx.base.CXApplication;
import com.cx.module.launcher.ui.TidyMasterActivity;
import com.cx.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class TidyMasterActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The cache, download and install managers and the request queue are rebuilt so none keeps
        // an earlier test's context.
        Singletons.reset(LauncherCacheManager.class, com.cx.base.download.DownloadManager.class,
                com.cx.base.download.AppInstallHelper.class, com.cx.base.net.VolleyQueue.class);
        app = RuntimeEnvironment.getApplication();
        // Registers 100000 total, free and available blocks on internal and external storage, so
        // space checks see the disks as empty.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    @After
    public void tearDown() {
        // lowSpaceType is static, so without this reset a value of 2 would carry into later tests
        // in the same process.
        CXApplication.lowSpaceType = 0;
    }

    /**
     * Reads the path of the APK built for the test resources from Robolectric's test config and
     * returns the file's bytes.
     */
    static byte[] packageFile() throws Exception {
        Properties config = new Properties();
        InputStream in = TidyMasterActivityTest.class.getClassLoader()
                .getResourceAsStream("com/android/tools/test_config.properties");
        config.load(in);
        in.close();
        return Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
    }

    /** The tidy shortcut (type 16) fetches the app's details, downloads its APK and opens the installer. */
    @Test
    public void shortcutDownloadsAndInstallsApp() throws Exception {
        StubServer.start();
        byte[] apk = packageFile();
        // Publishes version 7 of com.cx.tidy, matching verCode in the details below.
        StubServer.publishRelease("com.cx.tidy", 7, "", false, apk);
        // The details report size as the real APK length, so the declared size matches the bytes
        // served.
        StubServer.publish("/push/full/dlapk/", "{\"success\":true,\"apkinfo\":{\"id\":31,\"pkgName\":\"com.cx.tidy\","
                + "\"appName\":\"清理大师\",\"title\":\"清理大师\",\"apkUrl\":\"http://downloads.example/dlfullver/?pkg=com.cx.tidy\","
                + "\"verCode\":7,\"size\":" + apk.length + "},\"iconinfo\":{\"id\":31,\"pkgName\":\"com.cx.tidy\",\"name\":\"清理大师\"}}");

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // No type name is set here, unlike the hot-screen tests.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);

        Intent shortcut = new Intent(app, TidyMasterActivity.class).putExtra("ShortcutUtil", (byte) 16);
        Robolectric.buildActivity(TidyMasterActivity.class, shortcut).setup();

        Intent install = null;
        // Polls up to about 10 s, since the installer starts only after the download finishes.
        for (int i = 0; i < 400 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer must get a content URI rather than a file path.
        assertEquals("content", install.getData().getScheme());
        // Querying the URI for its size checks that the whole APK was downloaded and is served
        // through the provider.
        try (Cursor file = app.getContentResolver().query(install.getData(), new String[] {OpenableColumns.SIZE}, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(apk.length, file.getLong(0));
        }
    }

    /** With too little storage only the warning shows, and it cannot be cancelled. */
    @Test
    public void lowStorageShowsWarningOnly() {
        // A lowSpaceType of 2 makes the screen show its storage warning instead of starting the
        // download.
        CXApplication.lowSpaceType = 2;
        Intent shortcut = new Intent(app, TidyMasterActivity.class).putExtra("ShortcutUtil", (byte) 16);
        Robolectric.buildActivity(TidyMasterActivity.class, shortcut).setup();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The warning is expected to be non-cancelable, so back or outside taps cannot dismiss it.
        assertTrue(!shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        // No activity started means the download and installer steps never ran.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
