package com.cx.tidy.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cx.module.data.model.ImagesModel;
import com.cx.tidy.TidyTestSupport;
import com.cx.tools.check.cache.ImageCheckResult;
import com.cx.tools.check.cache.ImageDetector;
import com.cx.tools.check.cache.ImageProcessCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cancel of the slimming screen's compression: a paused run that is cancelled compresses nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageDetectorTest {
    private Application app;
    private final List<Long> saved = new ArrayList<>();
    private int finishedCount = -1;
    private ImageDetector detector;

    private final ImageProcessCallback recorder = new ImageProcessCallback() {
        @Override
        public void onCompressCountChanged() {
            if (detector != null) {
                detector.pause();
            }
        }

        @Override
        public void onCompressItem(ImageCheckResult result) {
        }

        @Override
        public void onCompressProgress(int total, int progress, ImageCheckResult result, long savedBytes, long usedTime) {
            saved.add(savedBytes);
        }

        @Override
        public void onCompressFinish(int count) {
            finishedCount = count;
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TidyTestSupport.reset(app);
    }

    @Test
    public void pausedRunThatIsCancelledCompressesNothing() throws Exception {
        File jpeg = TidyTestSupport.photo(app, "DCIM/Camera", "IMG_3.jpg", 300, 200, 1500000000L);
        long before = jpeg.length();
        detector = new ImageDetector(app);
        Thread worker = new Thread(() -> detector.start(Arrays.asList(new ImagesModel(1, jpeg.getPath(), 1L)), recorder));
        worker.start();
        Thread.sleep(200);
        assertEquals(-1, finishedCount);
        detector.cancel();
        worker.join(5000);

        assertTrue(saved.isEmpty());
        assertEquals(0, finishedCount);
        assertEquals(before, jpeg.length());
    }
}
