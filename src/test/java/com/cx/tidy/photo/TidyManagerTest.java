/*
 * Starts the splash activity over one generated 64 × 48 camera photo and waits until the
 * fingerprint cache holds a record for that photo's path. It then checks that the record carries a
 * 64-character fingerprint.
 */
package com.cx.tidy.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.cx.photo.MainSpalishActivity;
import com.cx.tidy.TidyTestSupport;
import com.cx.tools.check.cache.Fingerprint;
import com.cx.tools.check.cache.FingerprintCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TidyManagerTest {

    /** The app's start launches the fingerprint pre-scan, which fills the fingerprint cache. */
    @Test
    public void appStartFingerprintsThePhotosInStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TidyTestSupport.reset(app);
        File photo = TidyTestSupport.photo(app, "DCIM/Camera", "IMG_1.jpg", 64, 48, 1500000000L);

        // setup() takes the activity through create, start and resume, and the test expects the
        // pre-scan to begin there.
        Robolectric.buildActivity(MainSpalishActivity.class).setup();

        FingerprintCache cache = FingerprintCache.getInstance(app);
        // The scan does not run on the test thread, so the test polls the cache by absolute path
        // instead of reading it once.
        TidyTestSupport.waitUntil(() -> cache.getByPath(photo.getAbsolutePath()) != null);
        Fingerprint fingerprint = cache.getByPath(photo.getAbsolutePath());
        assertNotNull(fingerprint.getFingerprint());
        assertEquals(64, fingerprint.getFingerprint().length);
    }
}
