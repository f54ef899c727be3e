/*
 * Checks the total that photo slimming stores under "savspace". One PhotoCheckManager slims two
 * large generated photos in turn. After each run the stored value must equal the running sum of
 * bytes the photos lost, and at the end the manager's own total must match that sum.
 */
package com.cx.tidy.photo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cx.base.util.SpUtil;
import com.cx.module.data.model.ImagesModel;
import com.cx.tidy.TidyTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoCheckManagerTest {

    /** Each slimming run adds only its own saved bytes to the stored total, not the running total again. */
    @Test
    public void secondRunAddsOnlyItsOwnSavedSpace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TidyTestSupport.reset(app);
        PhotoCheckManager manager = new PhotoCheckManager(app);
        long saved = 0;
        for (String name : new String[]{"A.jpg", "B.jpg"}) {
            File photo = TidyTestSupport.photo(app, "DCIM/Camera", name, 1100, 1000, 1500000000L);
            long before = photo.length();
            // Each run gets a fresh one-photo list, so the second run works on B.jpg alone.
            manager.setCheckedImages(new ArrayList<>(Arrays.asList(new ImagesModel(1, photo.getPath(), 1L))));
            manager.startDetect();
            final long previous = saved;
            // previous is a final copy of saved that the lambda can capture; the wait ends once
            // this run's result has been stored.
            TidyTestSupport.waitUntil(() -> SpUtil.getLong(app, "savspace", 0L) > previous);
            saved += before - photo.length();
            // If the photos shrink by x and then y, the store must read x and then x + y; adding
            // the running total again would give x + (x + y).
            assertEquals(saved, SpUtil.getLong(app, "savspace", 0L));
        }
        assertEquals(saved, manager.getTotalSpareSize());
    }
}
