package com.cx.base.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cx.base.CXApplication;
import com.cx.base.util.LogReporter;
import com.cx.tools.c.UserCache;
import com.cx.tools.utils.AesFileCipher;
import com.cx.tools.utils.HuanjiStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A log record (LogReporter.recordLog) is written encrypted to the cache log folder, CXLogService
 * is started for it and packs it into a zip for the upload queue.
 */
// Until com.cx.module.photo.MyApplication compiles, the app's base Application runs the start.
@Config(application = CXApplication.class)
@RunWith(RobolectricTestRunner.class)
public class CXLogServiceTest {

    @Test
    public void recordIsEncryptedThenZippedByLogService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Not activated: the upload queue keeps the zip.
        UserCache.userId = null;
        JSONObject record = new JSONObject().put("event", "open_album");
        LogReporter.recordLog(app, record);

        Intent start = null;
        for (int i = 0; i < 200 && start == null; i++) {
            Thread.sleep(20);
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull(start);
        assertEquals(CXLogService.class.getName(), start.getComponent().getClassName());
        assertEquals((byte) 1, start.getByteExtra("log_type", (byte) -1));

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
}
