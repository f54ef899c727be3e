package com.cx.module.photo.ui;

import static com.cx.module.photo.ui.PhotoTestSupport.addPhoto;
import static com.cx.module.photo.ui.PhotoTestSupport.clickInDialog;
import static com.cx.module.photo.ui.PhotoTestSupport.emptyStorage;
import static com.cx.module.photo.ui.PhotoTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.ui.adapter.PhotoGroupAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/**
 * A photo opened in the preview is counted as seen and shows in the recently used list, where it
 * can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void previewedPhotoIsRecentlyUsed() throws Exception {
        emptyStorage();
        addPhoto("2015.jpg", 2015, 10, 1);
        addPhoto("2016.jpg", 2016, 10, 1);
        PhotoSearchGroupActivity search = Robolectric.buildActivity(PhotoSearchGroupActivity.class,
                new Intent(app, PhotoSearchGroupActivity.class).putExtra("strategy", 1)).setup().get();
        waitUntil(() -> search.adapter != null && search.adapter.getCount() == 1);
        ArrayList<ImagesModel> images = search.adapter.getGroup(0).items;

        // As a tap on the second photo of a group does. The preview's base classes come from the
        // support library, which is not on the test compile path, so it is reached by name.
        Class<? extends Activity> preview = Class.forName("com.cx.module.photo.ui.PhotoPreviewActivity").asSubclass(Activity.class);
        Intent open = (Intent) preview.getMethod("createIntent", Context.class, ArrayList.class, int.class, int.class)
                .invoke(null, app, images, 1, 0);
        Robolectric.buildActivity(preview, open).setup();
        waitUntil(() -> PhotoSearchDbHelper.getInstance().queryUseGroups("lastSee") != null);

        Class<? extends Activity> often = Class.forName("com.cx.module.photo.ui.PhotoOftenUseFragmentActivity").asSubclass(Activity.class);
        Activity used = Robolectric.buildActivity(often, new Intent(app, often)).setup().get();
        waitUntil(() -> {
            ListView list = used.findViewById(ViewIds.listview);
            return list != null && list.getAdapter() instanceof PhotoGroupAdapter
                    && ((PhotoGroupAdapter) list.getAdapter()).getImages().size() == 1;
        });
        ListView list = used.findViewById(ViewIds.listview);
        assertEquals(images.get(1).getPath(), ((PhotoGroupAdapter) list.getAdapter()).getImages().get(0).getPath());

        // Deleted from the list in select mode, it is gone from storage.
        used.findViewById(ViewIds.cancel).performClick();
        used.findViewById(ViewIds.tv_select_all).performClick();
        used.findViewById(ViewIds.ll_delete).performClick();
        clickInDialog(app.getString(PhotoResourceIds.confirm));
        waitUntil(() -> !new File(images.get(1).getPath()).exists());
    }
}
