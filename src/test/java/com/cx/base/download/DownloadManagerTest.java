package com.cx.base.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cx.base.model.BaseFileModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * Downloads of DownloadManager/DownloadTask from a local HTTP server: progress, the finished file,
 * the hand-over to the package installer, and the reset of a download that is no valid apk.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private HttpServer server;
    private byte[] apk;
    private final byte[] notApk = new byte[64 * 1024];
    private Application app;

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[] {DownloadManager.class, DownloadDbHelper2.class, AppInstallHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        Properties config = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        apk = Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith("photo.apk") ? apk : notApk;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void apkIsDownloadedWithProgressAndOpenedInInstaller() throws Exception {
        BaseFileModel model = new BaseFileModel(url("photo.apk"), "com.example.album", null);
        model.title = "Photo";
        String dir = new File(app.getCacheDir(), "download").getPath() + File.separator;
        DownloadTask<BaseFileModel> task = new DownloadTask<>(model, dir, "test");
        Recorder recorder = new Recorder();
        task.setListener(recorder);

        DownloadManager manager = DownloadManager.getInstance(app);
        manager.addOrResumeTask(task);
        assertTrue(model._id > 0);
        waitUntil(() -> task.getState() == 2);

        assertEquals(100, task.getProgress());
        assertTrue(recorder.progress.contains(100));
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(task.getApkPath())));
        assertFalse(new File(task.getTempPath() + ".tmp").exists());

        waitUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(task.getApkPath(), install.getData().getPath());

        // A second request for the same package resumes the known task instead of adding one.
        manager.addOrResumeTask(new DownloadTask<>(new BaseFileModel(url("photo.apk"), "com.example.album", null), dir));
        int same = 0;
        for (DownloadTask<? extends BaseFileModel> t : manager.getTasks()) {
            same += "com.example.album".equals(t.getModel().packageName) ? 1 : 0;
        }
        assertEquals(1, same);
    }

    @Test
    public void downloadThatIsNoApkIsResetInsteadOfInstalled() throws Exception {
        BaseFileModel model = new BaseFileModel(url("broken.apk"), "com.example.broken", null);
        String dir = new File(app.getCacheDir(), "download").getPath() + File.separator;
        DownloadTask<BaseFileModel> task = new DownloadTask<>(model, dir);
        DownloadManager.getInstance(app).addOrResumeTask(task);
        waitUntil(() -> task.getState() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, task.getProgress());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    static class Recorder implements KeyedDownloadListener {
        final List<Integer> progress = new ArrayList<>();

        @Override
        public void onStateChanged(PackageKeyed key, int state, BaseFileModel model) {
        }

        @Override
        public void onProgress(PackageKeyed key, int state, long progress, BaseFileModel model) {
            this.progress.add(state);
        }

        @Override
        public void onTaskUpdated(PackageKeyed key, int state, BaseFileModel model, DownloadTask<? extends BaseFileModel> task) {
        }

        @Override
        public boolean isDownloadable(BaseFileModel model) {
            return false;
        }
    }
}
