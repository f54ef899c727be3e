package com.cx.module.photo.ui;

import static com.cx.module.photo.ui.PhotoLoveGroupTest.reset;
import static com.cx.module.photo.ui.PhotoLoveGroupTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.cx.module.data.MediaStoreProvider;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.services.SearchCommonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Searching the photos by a strategy of the grid's filter pop-ups, and opening one group.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSearchGroupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void addPhoto(String name, int y, int m, int d) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, 12, 0);
        MediaStoreProvider.addImage(app.getContentResolver(), file.getAbsolutePath(), "Camera", c.getTimeInMillis() / 1000);
    }

    @Test
    public void festivalSearchGroupsPhotosAndOpensAGroup() throws Exception {
        reset(PhotoSearchDbHelper.class, "instance");
        reset(SearchCommonService.class, "commonService");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        addPhoto("n1.jpg", 2015, 10, 1);
        addPhoto("n2.jpg", 2016, 10, 1);
        addPhoto("x.jpg", 2016, 10, 2);

        // The festival item of the time pop-up carries strategy 1.
        Intent search = new Intent(app, PhotoSearchGroupActivity.class).putExtra("strategy", 1);
        PhotoSearchGroupActivity activity = Robolectric.buildActivity(PhotoSearchGroupActivity.class, search).setup().get();
        waitUntil(() -> activity.adapter != null && activity.adapter.getCount() > 0);
        assertEquals(1, activity.adapter.getCount());
        ImgSearchGroup national = activity.adapter.getGroup(0);
        assertEquals("国庆节", national.title);
        assertEquals(2, national.size());

        ListView list = activity.findViewById(ViewIds.listview);
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoSearchGroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("国庆节", detail.getStringExtra("TITLE"));

        PhotoSearchGroupDetailActivity shown = Robolectric.buildActivity(PhotoSearchGroupDetailActivity.class, detail).setup().get();
        waitUntil(() -> shown.adapter != null && shown.adapter.getImages().size() == 2);
        assertTrue(PhotoSearchGroupActivity.selectedGroup == national);
    }
}
