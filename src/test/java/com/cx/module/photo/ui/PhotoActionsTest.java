/*
 * Robolectric tests that drive the photo module's screens as a user would. Each test starts from
 * two 300 KB files that are written to external storage and registered in MediaStore. It then
 * opens an activity, clicks views by id, confirms dialogs and polls until background work lands
 * before it checks MediaStore rows, files on disk, started intents or the group database. Helpers
 * open the main grid in select mode with both photos chosen, open the preview at an index, share
 * through an installed chat app and look a favourite group up by title. Screens pass state through
 * static fields such as selectedImages and selectedGroup, so tests set or read these between
 * building one activity and the next.
 */
package com.cx.module.photo.ui;

import static com.cx.module.photo.ui.PhotoTestSupport.clickInDialog;
import static com.cx.module.photo.ui.PhotoTestSupport.emptyStorage;
import static com.cx.module.photo.ui.PhotoTestSupport.field;
import static com.cx.module.photo.ui.PhotoTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.cx.module.data.MediaStoreProvider;
import com.cx.module.data.media.ImagesDbDao;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.UserClassObject;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.data.group.ImgSearchGroupLoader;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.LoveGroup;
import com.cx.module.photo.ui.adapter.PhotoGridAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * The actions on chosen photos: the collection screen, the preview's buttons and pages, editing a
 * favourite group and moving photos to a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoActionsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rows read back from MediaStore in the order a.jpg, b.jpg; index 0 and 1 are what the preview
     * helper and the tests refer to.
     */
    private final ArrayList<ImagesModel> photos = new ArrayList<>();

    /** Two photos in storage and MediaStore, big enough for the photo grid's size filter. */
    @Before
    public void photosInStorage() throws Exception {
        // Runs before anything is written so that the files and rows added below are the ones the
        // tests count.
        emptyStorage();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File file = new File(app.getExternalFilesDir(null), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Zero bytes are enough where only the size matters; the wallpaper test overwrites
                // the second file with a real PNG when the image must decode.
                out.write(new byte[300 * 1024]);
            }
            // Both photos get the same bucket and the same fixed timestamp.
            MediaStoreProvider.addImage(app.getContentResolver(), file.getAbsolutePath(), "Camera", 1443700800L);
            // Reading the row back gives the same model the screens themselves load, including its
            // path and privacy column.
            photos.add(ImagesDbDao.queryByPath(app.getContentResolver(), file.getAbsolutePath()));
        }
    }

    /** The photo grid of the main screen in select mode with both photos chosen; returns the grid's view. */
    private View gridWithAllSelected() throws Exception {
        // Room on the device, or the main screen shows only its "space low" dialog.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Reached by name: the main screen's support-library base classes are not on the test compile path.
        Class<? extends Activity> mainClass = Class.forName("com.cx.module.photo.ui.PhotoMainActivity").asSubclass(Activity.class);
        // setup() runs create, start and resume, so the fragment and its views exist when they are
        // read just below.
        Activity main = Robolectric.buildActivity(mainClass, new Intent(app, mainClass).putExtra("from", 1)
                .putExtra("bundle", new UserClassObject())).setup().get();
        Object grid = field(main, "photoFragment");
        // The adapter is assigned and filled off the test thread, so this polls until it exists
        // and holds exactly the two photos.
        waitUntil(() -> field(grid, "adapter") != null && ((PhotoGridAdapter) field(grid, "adapter")).getCount() == 2);
        PhotoGridAdapter adapter = (PhotoGridAdapter) field(grid, "adapter");
        // getView is called by reflection because the fragment's type is reached only through the
        // activity's field.
        View root = (View) grid.getClass().getMethod("getView").invoke(grid);
        // On this screen the cancel view switches the grid into select mode, which the assertion
        // confirms.
        root.findViewById(ViewIds.cancel).performClick();
        assertTrue(adapter.isEditMode());
        root.findViewById(ViewIds.tv_select_all).performClick();
        // The selection fills asynchronously after select-all, so the helper waits for both paths
        // before returning.
        waitUntil(() -> adapter.getSelectedPaths().size() == 2);
        // The storage permission request the screen started is answered elsewhere.
        shadowOf(app).clearNextStartedActivities();
        return root;
    }

    /** With a chat app on the device, taps share and picks the app; returns the photos it was sent. */
    private ArrayList<android.net.Uri> sharedToChat(View share) throws Exception {
        // Installed before the tap so the app shows up as a target in the share dialog.
        PhotoTestSupport.installChatApp(app);
        share.performClick();
        GridView targets = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(ViewIds.gridview);
        // The first target in the dialog's grid is taken to be the chat app.
        targets.getAdapter().getView(0, null, targets).findViewById(ViewIds.rl_share_photo).performClick();
        // The send intent is started after background work, so this polls until one is queued.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("com.example.chat.ShareActivity", sent.getComponent().getClassName());
        // The streams hold one URI per shared photo, so callers check their count or their paths.
        return sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    /** The preview of the two photos at one of them, as a tap on it in a grid opens it. */
    private Activity preview(int index) throws Exception {
        // Reached by name: the preview's support-library base classes are not on the test compile path.
        Class<? extends Activity> preview = Class.forName("com.cx.module.photo.ui.PhotoPreviewActivity").asSubclass(Activity.class);
        // The static factory is called by reflection with the photo list and the start index; the
        // last argument is always 0 here.
        Intent open = (Intent) preview.getMethod("createIntent", Context.class, ArrayList.class, int.class, int.class)
                .invoke(null, app, photos, index, 0);
        return Robolectric.buildActivity(preview, open).setup().get();
    }

    /**
     * Loads the groups afresh on each call, so the result reflects the database at that moment.
     */
    private ImgSearchGroup loveGroup(String title) {
        ArrayList<ImgSearchGroup> groups = new ImgSearchGroupLoader().load(app);
        // A null load is treated like an empty one, so the method returns null rather than
        // throwing.
        for (ImgSearchGroup g : groups == null ? new ArrayList<ImgSearchGroup>() : groups) {
            if (title.equals(g.title)) {
                return g;
            }
        }
        // Null means no group has this title, which the edit test relies on after deleting.
        return null;
    }

    @Test
    public void collectionListsCollectedPhotosAndUncollectsThem() throws Exception {
        // The update has no selection, so it marks every image row private and both photos land in
        // the collection.
        ContentValues collected = new ContentValues();
        collected.put("isprivate", "private");
        app.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, collected, null, null);

        PhotoCollectionActivity collection = Robolectric.buildActivity(PhotoCollectionActivity.class).setup().get();
        waitUntil(() -> collection.photoAdapter != null && collection.photoAdapter.getCount() == 2);
        // The title bar's select text switches the list into select mode.
        collection.titleBar.getSelectText().performClick();
        assertTrue(collection.photoAdapter.isEditMode());
        collection.findViewById(ViewIds.tv_select_all).performClick();
        waitUntil(() -> collection.photoAdapter.getSelectedImages().size() == 2);
        collection.findViewById(ViewIds.ll_remove_out).performClick();
        clickInDialog(app.getString(PhotoResourceIds.confirm));
        // The list empties only after the confirmed removal has run in the background.
        waitUntil(() -> collection.photoAdapter.getCount() == 0);
        // No row left with the "private" value proves that the removal reached MediaStore, not
        // just the adapter.
        assertTrue(ImagesDbDao.queryByPrivacy(app.getContentResolver(), "private").isEmpty());
    }

    @Test
    public void gridSelectsAllPhotosAndDeletesThem() throws Exception {
        View root = gridWithAllSelected();
        root.findViewById(ViewIds.ll_delete).performClick();
        clickInDialog(app.getString(PhotoResourceIds.confirm));
        // Deletion is checked on disk: both files must disappear.
        waitUntil(() -> !new File(photos.get(0).getPath()).exists() && !new File(photos.get(1).getPath()).exists());
    }

    @Test
    public void gridSharesAddsToAGroupCollectsAndSendsToTheSecretAlbum() throws Exception {
        View root = gridWithAllSelected();
        assertEquals(2, sharedToChat(root.findViewById(ViewIds.ll_share)).size());
        root.findViewById(ViewIds.ll_add_to).performClick();
        // getNextStartedActivity removes the intent from the queue, so a later call sees only
        // activities started after this one.
        assertEquals(PhotoLoveGroup4MoveActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The move screen reads its photos from this static list rather than from the intent.
        assertEquals(2, PhotoLoveGroup4MoveActivity.selectedImages.size());
        root.findViewById(ViewIds.ll_collection).performClick();
        // Collecting marks both rows private; the wait covers the background write.
        waitUntil(() -> ImagesDbDao.queryByPrivacy(app.getContentResolver(), "private").size() == 2);
        root.findViewById(ViewIds.ll_secret).performClick();
        clickInDialog(app.getString(PhotoResourceIds.confirm));
        // The secret-album screen is started only after the confirm dialog is accepted.
        assertEquals("com.cx.module.photo.safebox.ui.PhotoSecretAssistantActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewCollectsSharesSendsToSecretAlbumAndDeletes() throws Exception {
        Activity shown = preview(0);
        String path = photos.get(0).getPath();

        shown.findViewById(ViewIds.ll_collection).performClick();
        // The preview writes the privacy column for the photo it is showing, here index 0.
        waitUntil(() -> "private".equals(ImagesDbDao.queryByPath(app.getContentResolver(), path).is_private));

        // The shared URI's path must be the file path of the photo on screen.
        assertEquals(path, sharedToChat(shown.findViewById(ViewIds.ll_share)).get(0).getPath());

        shown.findViewById(ViewIds.ll_secret).performClick();
        clickInDialog(app.getString(PhotoResourceIds.confirm));
        Intent secret = shadowOf(app).getNextStartedActivity();
        assertEquals("com.cx.module.photo.safebox.ui.PhotoSecretAssistantActivity", secret.getComponent().getClassName());

        shown.findViewById(ViewIds.ll_delete).performClick();
        clickInDialog(app.getString(PhotoResourceIds.confirm));
        // Deleting from the preview removes the MediaStore row, and the next assertion checks that
        // the file is removed too.
        waitUntil(() -> ImagesDbDao.queryByPath(app.getContentResolver(), path) == null);
        assertFalse(new File(path).exists());
    }

    /** The device's wallpaper service (Robolectric's own shadow of it needs a newer SDK than 35). */
    @Implements(WallpaperManager.class)
    public static class DeviceWallpaper {
        /**
         * Static so the test can read the bitmap the activity handed to setBitmap.
         */
        static Bitmap wallpaper;

        @Implementation
        protected static WallpaperManager getInstance(Context context) {
            // Returns a plain instance, so every later call on it goes through this shadow.
            return Shadow.newInstanceOf(WallpaperManager.class);
        }

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            // Keeps the bitmap instead of applying it, so the test can inspect its size.
            wallpaper = bitmap;
        }
    }

    @Test
    @Config(shadows = DeviceWallpaper.class)
    public void previewSwipesSetsTheWallpaperAndAddsToAGroup() throws Exception {
        String second = photos.get(1).getPath();
        // A real 40x30 PNG replaces the zero-filled second file, so it decodes and its width
        // identifies it.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(second));
        Activity shown = preview(0);
        ((ViewPager) shown.findViewById(ViewIds.viewpager)).setCurrentItem(1);
        assertEquals(second, ((ImagesModel) field(shown, "currentImage")).getPath());

        // Advances the main looper by two seconds so that tasks the page change delayed run before
        // the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shown.findViewById(ViewIds.ll_wallpager).performClick();
        clickInDialog(app.getString(PhotoResourceIds.confirm));
        // The success toast appears only after the wallpaper work finishes.
        waitUntil(() -> app.getString(PhotoResourceIds.opt_set_wallpater_suc).equals(ShadowToast.getTextOfLatestToast()));
        // Width 40 proves that the second photo, not the first, became the wallpaper.
        assertEquals(40, DeviceWallpaper.wallpaper.getWidth());

        shown.findViewById(ViewIds.ll_add_to).performClick();
        assertEquals(PhotoLoveGroup4MoveActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(second, PhotoLoveGroup4MoveActivity.selectedImages.get(0).getPath());
    }

    @Test
    public void editRenamesAndDeletesAGroup() throws Exception {
        LoveGroup family = new LoveGroup();
        family.title = "家人";
        // The date type is passed through as it stands; the test needs only a saved group holding
        // both photos.
        family.dateType = 3;
        // A positive return is taken as a successful save of the group together with its photos.
        assertTrue(PhotoSearchDbHelper.getInstance().saveLoveGroupWithImages(family, photos) > 0);
        // As a tap on the group in the list does, then the edit icon of its detail screen.
        PhotoLoveGroupActivity.selectedGroup = loveGroup("家人");
        PhotoLoveGroupDetailActivity detail = Robolectric.buildActivity(PhotoLoveGroupDetailActivity.class).setup().get();
        // The detail screen loads the group's photos asynchronously; both must arrive before
        // editing.
        waitUntil(() -> detail.adapter != null && detail.adapter.getImages().size() == 2);
        detail.findViewById(ViewIds.iv_edit).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoLoveGroupEditActivity.class.getName(), edit.getComponent().getClassName());

        // The edit screen is built from the intent the detail screen started, as the system would
        // launch it.
        PhotoLoveGroupEditActivity rename = Robolectric.buildActivity(PhotoLoveGroupEditActivity.class, edit).setup().get();
        ((EditText) rename.findViewById(ViewIds.et_name)).setText("亲人");
        rename.findViewById(ViewIds.tvRight).performClick();
        // The screen finishes once the rename is saved.
        waitUntil(rename::isFinishing);
        assertTrue(PhotoSearchDbHelper.getInstance().queryLoveGroupTitles().contains("亲人"));

        // The same intent is used again for a second edit screen, this time to delete the group.
        PhotoLoveGroupEditActivity remove = Robolectric.buildActivity(PhotoLoveGroupEditActivity.class, edit).setup().get();
        remove.findViewById(ViewIds.btn_delete).performClick();
        clickInDialog(app.getString(PhotoResourceIds.confirm));
        waitUntil(remove::isFinishing);
        // A null lookup under the new name shows that the group was deleted.
        assertNull(loveGroup("亲人"));
    }

    @Test
    public void movesSelectedPhotosToANewGroup() throws Exception {
        // Set directly, as the grid's "add to" would before it starts this screen.
        PhotoLoveGroup4MoveActivity.selectedImages = new ArrayList<>(photos);
        PhotoLoveGroup4MoveActivity target = Robolectric.buildActivity(PhotoLoveGroup4MoveActivity.class).setup().get();
        // The list is ready once the adapter exists.
        waitUntil(() -> target.adapter != null);
        // The "create" entry heads the list.
        shadowOf((android.widget.ListView) target.findViewById(ViewIds.listview)).performItemClick(0);
        Intent create = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoLoveGroup4MoveCreateActivity.class.getName(), create.getComponent().getClassName());

        PhotoLoveGroup4MoveCreateActivity named = Robolectric.buildActivity(PhotoLoveGroup4MoveCreateActivity.class, create).setup().get();
        ((EditText) named.findViewById(ViewIds.et_name)).setText("旅行");
        named.findViewById(ViewIds.btn_next).performClick();
        // The create screen sets this static flag once the new group is saved.
        waitUntil(() -> PhotoLoveGroup4MoveCreateActivity.groupCreated);
        // The new group must hold both photos that were selected.
        assertEquals(2, loveGroup("旅行").size());
    }
}
