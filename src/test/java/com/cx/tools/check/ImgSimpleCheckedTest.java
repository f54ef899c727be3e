/*
 * Runs ImgSimpleChecked directly and through its binder remote against a MediaStoreProvider
 * registered in Robolectric. Each reported result is checked as the string "match/type". check()
 * and await() collect the first callback, and the tests assert it together with the
 * "cx_img_checked" preference.
 */
package com.cx.tools.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;

import com.cx.module.data.MediaStoreProvider;
import com.cx.tools.remote.ICheckedImgCallback;
import com.cx.tools.remote.ImgSimpleCheckedRemote;
import com.cx.tools.remote.ImgSimpleCheckedRemoteImpl;
import com.cx.tools.utils.PhoneInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo check that PhotoReceiver's alarm and the plug-in remote start: a small photo in the
 * media store counts as a useless image (type 1), reported on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgSimpleCheckedTest {
    @Test
    public void smallPhotoIsReportedAsUselessImage() throws Exception {
        File small = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tiny.jpg");
        // A 2048-byte file is small enough to be counted as a useless image.
        try (FileOutputStream out = new FileOutputStream(small)) {
            out.write(new byte[2048]);
        }
        // Registers the test MediaStoreProvider under the media store authority, so the check's
        // queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MediaStoreProvider.addImage(RuntimeEnvironment.getApplication().getContentResolver(), small.getPath(), "Camera",
                System.currentTimeMillis() / 1000);

        assertEquals("true/1", check());
        // The check must have stored a positive value under "cx_img_checked"; the no-photo test
        // expects it to stay 0.
        assertTrue(PhoneInfoHelper.getLongPref(RuntimeEnvironment.getApplication(), "cx_img_checked", 0L) > 0);
        assertTrue(small.delete());
    }

    @Test
    public void photoWhoseFileIsGoneDoesNotHideTheOthers() throws Exception {
        File small = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tiny.jpg");
        try (FileOutputStream out = new FileOutputStream(small)) {
            out.write(new byte[2048]);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        long now = System.currentTimeMillis() / 1000;
        // deleted.jpg is never written, so this media store row points at a missing file and is
        // added before the real one.
        MediaStoreProvider.addImage(RuntimeEnvironment.getApplication().getContentResolver(),
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "deleted.jpg").getPath(), "Camera", now);
        MediaStoreProvider.addImage(RuntimeEnvironment.getApplication().getContentResolver(), small.getPath(), "Camera", now);

        // The missing file must not stop the check from reaching the small photo.
        assertEquals("true/1", check());
        assertTrue(small.delete());
    }

    @Test
    public void noPhotosIsNoMatch() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        assertEquals("false/0", check());
        assertEquals(0L, PhoneInfoHelper.getLongPref(RuntimeEnvironment.getApplication(), "cx_img_checked", 0L));
    }

    @Test
    public void pluginHostHearsTheResultThroughTheRemote() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        final List<String> results = new ArrayList<>();
        // asInterface over the implementation's own binder gives the remote that a plug-in host
        // would call.
        ImgSimpleCheckedRemote remote = ImgSimpleCheckedRemote.Stub.asInterface(new ImgSimpleCheckedRemoteImpl().getIBinder());
        remote.registerCallback(new ICheckedImgCallback.Stub() {
            @Override
            public void notifyToUI(boolean match, int type) {
                results.add(match + "/" + type);
            }
        });
        remote.startChecked();
        // No photos are registered, so the callback reports no match with type 0.
        assertEquals("false/0", await(results));
    }

    private static String check() throws InterruptedException {
        final List<String> results = new ArrayList<>();
        new ImgSimpleChecked(RuntimeEnvironment.getApplication(), new ICheckedImgListener() {
            @Override
            public void notifyToUI(boolean match, int type) {
                results.add(match + "/" + type);
            }
        }).startChecked();
        return await(results);
    }

    private static String await(List<String> results) throws InterruptedException {
        // Up to 200 rounds: each sleeps 10 ms so the worker thread can run, then idles the main
        // looper 50 ms so callbacks posted there are delivered. The loop stops at the first
        // result.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // If nothing arrived after all rounds, get(0) throws IndexOutOfBoundsException and the
        // test fails.
        return results.get(0);
    }
}
