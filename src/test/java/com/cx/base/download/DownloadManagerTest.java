/*
 * Each test runs against a loopback HttpServer that setUp starts on a free port, after clearing
 * singletons and FileProvider's root cache so no state carries over from an earlier test. The
 * server serves photo.apk with the real apk bytes and any other plain path with 64 KiB of zeros.
 * paused.apk is answered in halves held back by the go latch, and its Range headers are recorded.
 * Tests poll through waitUntil, which advances Robolectric's main looper so callbacks posted by
 * the download threads run. tearDown releases the latch before stopping the server so no handler
 * thread stays blocked.
 */
package com.cx.base.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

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
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Downloads of DownloadManager/DownloadTask from a local HTTP server: progress, the finished file,
 * the hand-over to the package installer, the reset of a download that is no valid apk, and a
 * download paused mid-way and resumed. Also a wall download (huanji DownloadTask) without
 * Content-Length.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private HttpServer server;
    /**
     * Bytes of the apk named by android_resource_apk in the test config; each download of
     * photo.apk, paused.apk or the chunked path is compared with it.
     */
    private byte[] apk;
    /**
     * All zeros, so it cannot be parsed as an apk; served for every other path, such as
     * broken.apk.
     */
    private final byte[] notApk = new byte[64 * 1024];
    private Application app;
    /** Lets the first answer for paused.apk send its second half. */
    private final CountDownLatch go = new CountDownLatch(1);
    /**
     * Range header of each paused.apk request in arrival order, null when absent; server threads
     * add to it while the test reads it, hence the concurrent list.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Nulls the static instance field of each class, so no object built for an earlier test's
        // Application is reused.
        for (Class<?> c : new Class<?>[] {DownloadManager.class, DownloadDao.class, AppInstallHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // FileProvider keeps the roots of the data dir of the test that used it first.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        Properties config = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        apk = Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
        // Port 0 lets the system pick a free port; url() reads it back from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("paused.apk")) {
                String range = exchange.getRequestHeaders().getFirst("Range");
                ranges.add(range);
                // Takes the first number of the header, e.g. bytes=32768- gives 32768; no header
                // means from 0.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
                if (from > 0) {
                    exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
                }
                // A resumed request gets 206 with a Content-Range, a fresh one 200; the declared
                // length is what remains. For a 100000-byte apk and from 50000, that is bytes
                // 50000-99999/100000 and length 50000.
                exchange.sendResponseHeaders(from > 0 ? 206 : 200, apk.length - from);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (from == 0) {
                        // The first answer sends half and holds the rest until the test says go.
                        out.write(apk, 0, apk.length / 2);
                        out.flush();
                        // Blocks this server thread until the test or tearDown counts down go; the
                        // second half then goes out on the same connection.
                        go.await();
                        from = apk.length / 2;
                    }
                    out.write(apk, from, apk.length - from);
                } catch (InterruptedException | java.io.IOException e) {
                    // the paused request's connection is gone
                }
                return;
            }
            byte[] body = exchange.getRequestURI().getPath().endsWith("photo.apk") ? apk : notApk;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // A cached pool, so the first paused.apk answer blocked on go does not hold up the resumed
        // request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void tearDown() {
        // Frees a handler still blocked in go.await, for tests that never count down themselves.
        go.countDown();
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds, each advancing the main looper 50 ms of fake time and sleeping 10 ms
        // of real time, then asserts the condition one last time.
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
        // Both the finished download here and the reset broken download below end in state 2.
        waitUntil(() -> task.getState() == 2);

        assertEquals(100, task.getProgress());
        assertTrue(recorder.progress.contains(100));
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(task.getApkPath())));
        // The .tmp file beside the temp path is gone once the finished apk is in place.
        assertFalse(new File(task.getTempPath() + ".tmp").exists());

        waitUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content:// uri of the app's FileProvider (a file:// one is refused on the device).
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the content uri through the app's resolver checks that the FileProvider maps it
        // to the downloaded file, by its size.
        try (Cursor apkFile = app.getContentResolver().query(install.getData(), new String[] {OpenableColumns.SIZE}, null, null, null)) {
            assertTrue(apkFile.moveToFirst());
            assertEquals(apk.length, apkFile.getLong(0));
        }

        // A second request for the same package resumes the known task instead of adding one.
        manager.addOrResumeTask(new DownloadTask<>(new BaseFileModel(url("photo.apk"), "com.example.album", null), dir));
        // Counts the manager's tasks for this package; exactly one shows the second request did
        // not add a task.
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
        // Runs the remaining posted main-thread work, so an install start would already be
        // recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();

        // Progress back at 0 and no started activity show the reset in place of the installer
        // hand-over.
        assertEquals(0, task.getProgress());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pausedDownloadResumesToTheCompleteFile() throws Exception {
        BaseFileModel model = new BaseFileModel(url("paused.apk"), "com.example.paused", null);
        String dir = new File(app.getCacheDir(), "download").getPath() + File.separator;
        DownloadTask<BaseFileModel> task = new DownloadTask<>(model, dir);
        DownloadManager manager = DownloadManager.getInstance(app);
        manager.addOrResumeTask(task);
        // The task writes here while downloading, so a non-zero length means the first half has
        // arrived.
        File tmp = new File(task.getTempPath() + ".tmp");
        // The server holds the second half, so the download is mid-way until it is paused.
        waitUntil(() -> tmp.length() > 0);
        task.stop();
        // A stopped task reports state 1.
        assertEquals(1, task.getState());

        // The same task object is added again; the new request should carry a Range starting at
        // the bytes already kept.
        manager.addOrResumeTask(task);
        // The paused request reads on, sees it is cancelled and lets go of the file.
        go.countDown();
        waitUntil(() -> task.getState() == 2);
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(task.getApkPath())));
        // Resumed where the pause left it, not from the start.
        assertTrue(ranges.get(ranges.size() - 1).matches("bytes=[1-9]\\d*-"));
    }

    @Test
    public void huanjiDownloadWithoutContentLengthKeepsTheFile() throws Exception {
        // Chunked, so the answer carries no Content-Length.
        server.createContext("/chunked/", exchange -> {
            // A response length of 0 makes HttpServer use chunked transfer encoding, so the client
            // sees no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        File dest = new File(app.getCacheDir(), "wall/chunked.jpg");
        com.cx.module.huanji.download.DownloadTask task =
                new com.cx.module.huanji.download.DownloadTask(app, url("chunked/wall.jpg"), dest.getPath(), null);

        // execute runs on the test thread and returns only when the copy is finished, then must
        // report true.
        assertTrue(task.execute());
        assertArrayEquals(apk, Files.readAllBytes(dest.toPath()));
    }

    /**
     * Collects the state argument of each onProgress call; the other callbacks do nothing and
     * isDownloadable always returns false.
     */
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
