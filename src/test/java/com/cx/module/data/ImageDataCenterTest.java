/*
 * Tests ImageDataCenter and ImagesDbDao against MediaStoreProvider registered under the "media"
 * authority, so resolver calls on MediaStore image URIs reach its in-memory table. setUp mounts
 * storage, installs the provider, runs DataModule.init and takes the SDCARD ImageDataCenter. The
 * helper image writes small files into DCIM/Camera. privateFlag reads a row's isprivate column and
 * answers "gone" when the row no longer exists, so one helper tells an update from a delete. The
 * tests cover grouping with update and delete, dropping rows with no usable file, and thumbnailing
 * a rotated photo.
 */
package com.cx.module.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.media.ExifInterface;
import android.provider.MediaStore;

import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.media.ImagesDbDao;
import com.cx.module.data.model.ImagesModel;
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
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ImageDataCenterTest {
    private Application app;
    private ImageDataCenter center;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The provider is registered before DataModule.init, so anything init asks of the media
        // store already reaches it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        DataModule.init(app);
        center = BusinessCenter.findLoader(app, BusinessCenter.DataArea.SDCARD, ImageDataCenter.class);
    }

    private File image(String name) throws Exception {
        File dir = new File(HuanjiStorage.getExternalStorageDir(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // Five bytes, so the file is non-empty; the drop test relies on this to tell a kept file
        // from an emptied one.
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        out.close();
        return file;
    }

    private String privateFlag(long id) {
        Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"isprivate"}, "_id=?", new String[]{String.valueOf(id)}, null);
        try {
            // moveToFirst is false only when no row matches, giving "gone"; a row with no
            // isprivate value would return null instead.
            return c.moveToFirst() ? c.getString(0) : "gone";
        } finally {
            c.close();
        }
    }

    /** The photo screens' path: groups from the media store, a favourite flag saved, a delete. */
    @Test
    public void queriesUpdatesAndDeletesImages() throws Exception {
        File photo = image("IMG_1.jpg");
        long id = MediaStoreProvider.addImage(app.getContentResolver(), photo.getAbsolutePath(), "Camera", 1500000000L);

        // Results are grouped by bucket name, so the "Camera" key comes from the bucket passed to
        // addImage.
        Map<String, List<ImagesModel>> groups = center.queryImages(null);
        assertEquals(1, groups.get("Camera").size());
        ImagesModel model = groups.get("Camera").get(0);
        assertEquals(photo.getAbsolutePath(), model.getPath());

        model.setIsPrivate("private");
        // The flag must be written through the resolver, which the read below checks in the
        // provider's table.
        assertTrue(center.updateImage(model));
        assertEquals("private", privateFlag(id));

        assertTrue(center.deleteImage(model));
        assertEquals("gone", privateFlag(id));
        // A delete removes both the media row and the file itself.
        assertFalse(photo.exists());
    }

    /** A row whose file is gone or empty is left out of the groups and removed from the store. */
    @Test
    public void queryDropsRowsWithoutUsableFile() throws Exception {
        File kept = image("IMG_2.jpg");
        File empty = image("IMG_3.jpg");
        // Reopening without append truncates IMG_3 to zero bytes after image() wrote five.
        new FileOutputStream(empty).close();
        MediaStoreProvider.addImage(app.getContentResolver(), kept.getAbsolutePath(), "Camera", 1L);
        long emptyId = MediaStoreProvider.addImage(app.getContentResolver(), empty.getAbsolutePath(), "Camera", 2L);
        // A row whose path has no file behind it.
        long missingId = MediaStoreProvider.addImage(app.getContentResolver(), kept.getParent() + "/gone.jpg", "Camera", 3L);

        List<ImagesModel> camera = center.queryImages(null).get("Camera");

        assertEquals(1, camera.size());
        assertEquals(kept.getAbsolutePath(), camera.get(0).getPath());
        // Both bad rows are removed from the store by the query, not only left out of its result.
        assertEquals("gone", privateFlag(emptyId));
        assertEquals("gone", privateFlag(missingId));
    }

    /** A camera photo with an EXIF orientation and no thumbnail in the store is thumbnailed without error. */
    @Test
    public void thumbnailsRotatedPhotoWithoutStoredThumbnail() throws Exception {
        File photo = image("IMG_5.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // Overwrites the file before EXIF is written, so saveAttributes works on these bytes.
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        long id = MediaStoreProvider.addImage(app.getContentResolver(), photo.getAbsolutePath(), "Camera", 1L);
        ImagesModel model = ImagesDbDao.queryById(app.getContentResolver(), id);
        assertNotNull(model);

        // No assertion follows: the test passes if insertThumbnail throws nothing, with no
        // thumbnail row for this image in the store beforehand.
        ImagesDbDao.insertThumbnail(app, model);
    }
}
