/*
 * Checks that a desktop config cached recently is served from disk to a listener, and that the
 * file on disk does not hold the config as plain text. The test writes the config and its update
 * time, then asks the manager for type 2 through a recording listener. Results come back through
 * the main looper, so the test idles it before checking the recorder.
 */
package com.cx.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cx.module.launcher.model.LaunCacheInfo;
import com.cx.module.launcher.parse.AppListFileWriter;
import com.cx.module.launcher.parse.LauncherFiles;
import com.cx.module.launcher.parse.LauncherTimestamps;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LauncherCacheManagerTest {

    /**
     * Keeps only the last callback's values; a status callback overwrites type but leaves data as
     * it was.
     */
    static class Recorder implements LauncherListener {
        int type;
        Object data;
        int status;

        @Override
        public void onStatusChanged(int type, int errorCode) {
            this.type = type;
            status = errorCode;
        }

        @Override
        public void onDataLoaded(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /** A desktop config saved under a day ago is read back from the encrypted file. */
    @Test
    public void freshEncryptedCacheIsServed() throws Exception {
        // Drops the shared manager so getInstance builds it with this test's Application.
        Singletons.reset(LauncherCacheManager.class);
        Application app = RuntimeEnvironment.getApplication();
        JSONObject desktop = new JSONObject("{\"lang\":\"zh\",\"gamefolder\":{\"entrances\":"
                + "[{\"name\":\"Games\",\"icon_url\":\"http://cnf.service.example/i.png\",\"action\":\"open\"}]}}");
        AppListFileWriter.saveJson(desktop, 2, app);
        // Saving the update time now marks the type-2 cache as fresh, so the manager can serve it
        // without going to the network.
        LauncherTimestamps.saveUpdateTime(app, 2);
        File file = LauncherFiles.getCacheFile(app, 2);
        assertTrue(file.exists());
        // A known name from the config must not appear in the raw file bytes.
        assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("Games"));

        Recorder recorder = new Recorder();
        LauncherCacheManager manager = LauncherCacheManager.getInstance(app);
        manager.addListener(recorder);
        manager.requestData(2);
        // Idling runs the callbacks the request posted to the main thread; without it the recorder
        // stays empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, recorder.type);
        // The entrance's name "Games" is expected to surface as the first group's title.
        assertEquals("Games", ((LaunCacheInfo) recorder.data).getGroups().get(0).title);
        manager.removeListener(recorder);
    }
}
