package com.cx.base.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cx.base.CXApplication;
import com.cx.base.util.LogReporter;
import com.cx.module.launcher.ui.TidyMasterActivity;
import com.cx.stubserver.StubServer;
import com.cx.tools.activation.ClientActivation;
import com.cx.tools.c.UserCache;
import com.cx.tools.utils.AesFileCipher;
import com.cx.tools.utils.HuanjiStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A log record (LogReporter.recordLog) is written encrypted to the cache log folder, CXLogService
 * is started for it and packs it into a zip, which the upload queue sends to the log server once
 * the device is activated, and keeps until then. A launch from a home-screen shortcut is reported
 * to the card log server.
 */
@RunWith(RobolectricTestRunner.class)
public class CXLogServiceTest {

    @Test
    public void recordIsEncryptedThenZippedByLogService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Not activated: the upload queue keeps the zip.
        UserCache.userId = null;
        Intent start = recordAndGetServiceStart(app, "open_album");
        ServiceController<CXLogService> service = Robolectric.buildService(CXLogService.class, start).create();
        service.startCommand(0, 1);
        File dir = HuanjiStorage.getCacheLogDir(app);
        File[] logs = dir.listFiles((d, name) -> name.endsWith(".log"));
        File[] zips = dir.listFiles((d, name) -> name.endsWith(".zip"));
        assertEquals(0, logs.length);
        assertEquals(1, zips.length);

        String encrypted = null;
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zips[0]))) {
            ZipEntry entry = zip.getNextEntry();
            assertTrue(entry.getName().startsWith("love_c-"));
            BufferedReader reader = new BufferedReader(new InputStreamReader(zip, "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                encrypted = line;
            }
        }
        String plain = AesFileCipher.decryptStringCbc(CXApplication.aesKey, encrypted);
        assertTrue(plain.matches("\\d{13};love_c;1;.*"));
        assertEquals("open_album", new JSONObject(plain.substring(plain.indexOf('{'))).getString("event"));
        service.destroy();
    }

    /** Records one event; returns the CXLogService start the record asked for. */
    private static Intent recordAndGetServiceStart(Application app, String event) throws Exception {
        LogReporter.recordLog(app, new JSONObject().put("event", event));
        // The start itself also starts the services (LoadInitDataTask); the record's start carries
        // log_type 1.
        Intent start = null;
        for (int i = 0; i < 200 && start == null; i++) {
            Thread.sleep(20);
            for (Intent started = shadowOf(app).getNextStartedService(); started != null && start == null;
                    started = shadowOf(app).getNextStartedService()) {
                if (started.hasExtra("log_type")) {
                    start = started;
                }
            }
        }
        assertNotNull(start);
        assertEquals(CXLogService.class.getName(), start.getComponent().getClassName());
        assertEquals((byte) 1, start.getByteExtra("log_type", (byte) -1));
        assertEquals(app.getPackageName(), start.getStringExtra("log_package"));
        return start;
    }

    @Test
    public void activatedDeviceUploadsTheZipToLogServer() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        UserCache.userId = null;
        assertTrue(new ClientActivation(app).activateIfUnactivated());
        assertNotNull(UserCache.userId);

        Intent start = recordAndGetServiceStart(app, "share_photo");
        ServiceController<CXLogService> service = Robolectric.buildService(CXLogService.class, start).create();
        service.startCommand(0, 1);
        File dir = HuanjiStorage.getCacheLogDir(app);
        for (int i = 0; i < 1500 && dir.listFiles((d, name) -> name.endsWith(".zip")).length > 0; i++) {
            Thread.sleep(20);
        }
        service.destroy();
        // The server answered the byte count, so the zip is gone.
        assertEquals(0, dir.listFiles((d, name) -> name.endsWith(".zip")).length);
        assertTrue(StubServer.received("/sdklogup/").contains("love_c-"));
    }

    @Test
    public void shortcutLaunchIsReported() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The tidy cards' shortcut to the full photo app (type 17), which is installed: it hands over.
        Intent shortcut = new Intent(app, TidyMasterActivity.class).putExtra("ShortcutUtil", (byte) 17);
        Robolectric.buildActivity(TidyMasterActivity.class, shortcut).setup();
        assertEquals(11, shadowOf(app).getNextStartedActivity().getIntExtra("tophotos", 0));
        for (int i = 0; i < 500 && !StubServer.received("/card/log/dorecord/").contains("source=TimesPhoto_LaunPhotoBankApp"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(StubServer.received("/card/log/dorecord/").contains("source=TimesPhoto_LaunPhotoBankApp"));
    }
}
