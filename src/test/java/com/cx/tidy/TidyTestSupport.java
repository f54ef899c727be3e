package com.cx.tidy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cx.module.photo.ViewIds;
import com.cx.tidy.photo.TidyItem;
import com.cx.tidy.photo.TidyManager;
import com.cx.tidy.photo.ui.TidyPhotoActivity;
import com.cx.tidy.photo.ui.fragment.TidyPhotoFragment;
import com.cx.tools.check.cache.FingerprintCache;

import com.cx.module.data.MediaStoreProvider;
import com.cx.tools.utils.HuanjiStorage;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Photos put in storage and the media store, and the process singletons reset for each test. */
public final class TidyTestSupport {
    private TidyTestSupport() {
    }

    /** Each test's application gets fresh tidy and cache singletons and an empty media store. */
    public static void reset(Application app) throws ReflectiveOperationException {
        for (String name : new String[]{"com.cx.tidy.photo.TidyManager", "com.cx.tools.check.cache.FingerprintCache",
                "com.cx.tools.check.cache.FaceCache"}) {
            Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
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
        ImageIO.write(image, "jpg", file);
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

    /** Find tab, tidy entry: the tidy screen after its scan has built the four photo cards. */
    public static TidyPhotoFragment openTidy() throws InterruptedException {
        TidyPhotoActivity activity = Robolectric.buildActivity(TidyPhotoActivity.class).setup().get();
        TidyPhotoFragment fragment = (TidyPhotoFragment) activity.getSupportFragmentManager()
                .findFragmentById(ViewIds.tidy_fragment);
        waitUntil(() -> fragment.tempManager != null && fragment.tempManager.items.size() >= 4);
        return fragment;
    }

    /** Taps a card; returns the screen it starts (for a result). */
    public static Intent openCard(TidyPhotoFragment fragment, int type) {
        TidyItem item = fragment.adapter.findById(type);
        fragment.onItemClick(0, item);
        return shadowOf(fragment.getActivity()).getNextStartedActivityForResult().intent;
    }

    /** Clicks the view showing this text in the dialog shown last. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), text);
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
