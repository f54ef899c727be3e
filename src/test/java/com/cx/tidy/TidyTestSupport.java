package com.cx.tidy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.cx.module.data.MediaStoreProvider;
import com.cx.tidy.photo.TidyManager;
import com.cx.tools.check.cache.FingerprintCache;
import com.cx.tools.utils.HuanjiStorage;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/** Photos put in storage and the media store, and the process singletons reset for each test. */
public final class TidyTestSupport {
    private TidyTestSupport() {
    }

    /** Each test's application gets fresh tidy, cache, request-queue and album-key singletons and an empty media store. */
    public static void reset(Application app) throws ReflectiveOperationException {
        for (String name : new String[]{"com.cx.tidy.photo.TidyManager", "com.cx.tools.check.cache.FingerprintCache",
                "com.cx.tools.check.cache.FaceCache", "com.cx.base.net.VolleyQueue"}) {
            Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The private-album key cached by an earlier test (the prefs are fresh, the field is not).
        Field privateKey = Class.forName("com.cx.base.util.PrivateAlbumKeys").getDeclaredField("privateKey");
        privateKey.setAccessible(true);
        privateKey.set(null, null);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The device has room: 1 GB free on internal and external storage.
        for (File dir : new File[]{Environment.getDataDirectory(), Environment.getExternalStorageDirectory()}) {
            ShadowStatFs.registerStats(dir, 262144, 262144, 262144);
        }
    }

    /** A real JPEG of noise (so it does not shrink by itself), added to the media store. */
    public static File photo(Application app, String dir, String name, int width, int height, long dateAdded)
            throws Exception {
        File folder = new File(HuanjiStorage.getExternalStorageDir(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(name.hashCode());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(0.95f);
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
        }
        writer.dispose();
        MediaStoreProvider.addImage(app.getContentResolver(), file.getAbsolutePath(), dir, dateAdded);
        return file;
    }

    /** Runs the main looper while background threads finish. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The fingerprint pre-scan the app's start runs, waited for until every photo has one. */
    public static void prescan(Application app, File... photos) throws InterruptedException {
        TidyManager.getInstance(app).start();
        FingerprintCache cache = FingerprintCache.getInstance(app);
        for (File photo : photos) {
            waitUntil(() -> cache.getByPath(photo.getAbsolutePath()) != null);
        }
    }
}
