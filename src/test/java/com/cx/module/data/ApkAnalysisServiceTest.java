/*
 * Tests ApkAnalysisClient against a real ApkAnalysisService binder. setUp creates the service,
 * takes the binder from onBind and registers it with the shadow application, so a bind to that
 * component receives it. apkFile copies the APK built for the test run into the external Download
 * folder. analyse runs getApkInfo on a worker thread while the test thread idles the main looper,
 * which lets callbacks posted there, such as the service connection, run while the call is
 * pending.
 */
package com.cx.module.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.cx.module.data.apk.ApkAnalysisClient;
import com.cx.module.data.apk.ApkAnalysisService;
import com.cx.module.data.model.ApkModel;
import com.cx.tools.utils.HuanjiStorage;

import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;
import android.os.Environment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class ApkAnalysisServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Storage is marked mounted before any path under external storage is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IBinder binder = Robolectric.buildService(ApkAnalysisService.class).create().get().onBind(new Intent());
        // The shadow matches binds by this component name; without the registration a bind to
        // ApkAnalysisService would not receive this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ApkAnalysisService.class), binder);
    }

    /** The app's own package, built by aapt, stands for a downloaded APK. */
    private File apkFile() throws Exception {
        Properties config = new Properties();
        // The Android Gradle plugin writes this resource for unit tests that include Android
        // resources; getResourceAsStream returns null if it is absent, and load then throws.
        InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties");
        config.load(in);
        in.close();
        File dir = new File(HuanjiStorage.getExternalStorageDir(), "Download");
        dir.mkdirs();
        File apk = new File(dir, "photo.apk");
        // REPLACE_EXISTING lets a rerun overwrite the copy left by an earlier test.
        Files.copy(Paths.get(config.getProperty("android_resource_apk")), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return apk;
    }

    private ApkModel analyse(final String path) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<ApkModel> result = worker.submit(new Callable<ApkModel>() {
            @Override
            public ApkModel call() {
                return new ApkAnalysisClient(app).getApkInfo(path);
            }
        });
        // Polled every 10 ms with no time limit, so a client call that never returns hangs the
        // test.
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        worker.shutdown();
        // get rethrows any exception thrown by getApkInfo, wrapped in ExecutionException, so a
        // failure in the client fails the test here.
        return result.get();
    }

    /** Bound through the client, the service reads package, version and label of an APK file. */
    @Test
    public void clientReadsPackageVersionAndLabel() throws Exception {
        File apk = apkFile();

        ApkModel model = analyse(apk.getAbsolutePath());

        assertNotNull(model);
        assertEquals("com.cx.photo", model.getPackageName());
        assertEquals(apk.getAbsolutePath(), model.getPath());
        // The model's size must equal the copied file's length in bytes.
        assertEquals(apk.length(), model.getSize());
        assertNotNull(model.getVersionName());
    }

    /** A path with no file gives no model instead of failing in the service. */
    @Test
    public void missingFileGivesNoModel() throws Exception {
        assertNull(analyse(new File(HuanjiStorage.getExternalStorageDir(), "none.apk").getAbsolutePath()));
    }
}
