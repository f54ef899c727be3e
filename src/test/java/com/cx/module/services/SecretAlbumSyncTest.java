/*
 * Replays a first start of the local service: it waits for any sync the application start already
 * began, puts one file in the secret album folder travel/photo, sets the first-sync flag, drops
 * the manager's static instance so a new one is built, then starts LocalService and polls the
 * search database until the photo appears.
 */
package com.cx.module.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.cx.base.util.SpUtil;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.safebox.CloudUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecretAlbumSyncTest {

    /** On the first run the local service imports the secret album's photos into the search database. */
    @Test
    public void firstRunImportsSecretAlbum() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        Field thread = SecretUpdateManager.class.getDeclaredField("syncThread");
        thread.setAccessible(true);
        Thread started = (Thread) thread.get(SecretUpdateManager.getInstance());
        if (started != null) {
            // Waits up to ten seconds for that earlier run, so it is not still working when the
            // flag is set below.
            started.join(10000);
        }
        File photos = new File(CloudUtils.getSecretDir(), "travel/photo");
        photos.mkdirs();
        File secret = new File(photos, "a1.jpg");
        Files.write(secret.toPath(), new byte[]{1, 2, 3});
        SpUtil.putBoolean(app, "key_first_sync_secret_data", Boolean.TRUE);
        // the process-wide manager ran once for the application start; the next start is a new process
        Field instance = SecretUpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        LocalService.getInstance().start();

        List<ImagesModel> imported = null;
        // Polls up to 200 times at 50 ms, about ten seconds.
        for (int i = 0; i < 200 && (imported == null || imported.isEmpty()); i++) {
            Thread.sleep(50);
            imported = PhotoSearchDbHelper.getInstance().querySecretPhotos("travel");
        }
        assertEquals(1, imported.size());
        assertEquals(secret.getAbsolutePath(), imported.get(0).getPath());
        // With TRUE as the default, this passes only if the import stored false.
        assertTrue(!SpUtil.getBoolean(app, "key_first_sync_secret_data", Boolean.TRUE));
    }
}
