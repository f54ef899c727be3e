/*
 * Moves photos between a fake gallery and a new secret album through PhotoSecretAssistantActivity,
 * checking the files on disk at each step. albumWith sends one gallery photo in as the photo grid
 * would, creates the album by drawing the gesture and giving the mail twice, and returns the album
 * list once it shows the photo. onAll then selects every listed photo and confirms a bar option,
 * release or delete. The controller field holds the open activity so each test can close it at its
 * end.
 */
package com.cx.module.photo.safebox.ui;

import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.draw;
import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.shown;
import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cx.base.IdRes;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.module.data.MediaStoreProvider;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.PhotoTestSupport;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.ui.PhotoPreviewActivity;
import com.cx.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Photos sent to the secret album from the photo grid: encrypted into the album, out of the gallery;
 * released, back in it; previewed and shared decrypted; deleted, gone from both.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretPhotosTest {
    /**
     * Set afresh in albumKey before every test.
     */
    Application app;
    /**
     * Set by albumWith; each test closes it when done.
     */
    ActivityController<PhotoSecretAssistantActivity> controller;

    @Before
    public void albumKey() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        PrivateAlbumKeys.fetchPrivateAlbumKey();
        // noAlbums clears albums left by earlier tests, so each album list starts empty.
        SecretAlbumSupport.noAlbums(app);
        // Registers MediaStoreProvider under the media authority, so content-resolver calls on
        // that authority, including the addImage call in the add-screen test, reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** A photo of the gallery, with its bytes. */
    File photoInGallery(String name, byte[] content) throws Exception {
        // The gallery photo sits under DCIM in the app's external files folder; mkdirs below also
        // makes any nested folders from the name.
        File dcim = new File(app.getExternalFilesDir(null), "DCIM");
        File photo = new File(dcim, name);
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), content);
        return photo;
    }

    /** The photo sent from the photo grid to a new secret album; returns the album's list once it shows it. */
    PhotoSecretAssistantFragment albumWith(File photo) throws Exception {
        ImagesModel model = new ImagesModel();
        model.setPath(photo.getAbsolutePath());
        model.setAdd_date(1700000000L);
        ArrayList<ImagesModel> selected = new ArrayList<ImagesModel>();
        selected.add(model);

        // As the photo grid does with its selection.
        Bundle data = new Bundle();
        // The need_exif_date flag goes into the bundle passed to
        // PhotoSecretAssistantActivity.start.
        data.putBoolean("need_exif_date", true);
        // startFromGrid starts the activity from a plain activity and returns the intent it
        // launched, which is then built here.
        Intent intent = SecretAlbumSupport.startFromGrid(data, selected);
        controller = Robolectric.buildActivity(PhotoSecretAssistantActivity.class, intent).setup();
        PhotoSecretAssistantActivity activity = controller.get();
        // The lock page appears only after the album list has loaded, so both conditions are
        // waited for.
        waitUntil(() -> activity.gestureList != null && shown(activity) instanceof GestureFragment);

        // The first draw sets the gesture and the second confirms it.
        draw(activity.gestureFragment.getView(), ViewIds.glvg_gesture_lock, 2, 5, 8, 9);
        draw(activity.gestureFragment.getView(), ViewIds.glvg_gesture_lock, 2, 5, 8, 9);
        waitUntil(() -> shown(activity) instanceof EmailFragment);
        View mailPage = activity.emailFragment.getView();
        // Like the gesture, the mail is entered once and then confirmed.
        for (int i = 0; i < 2; i++) {
            ((EditText) mailPage.findViewById(ViewIds.et_gesture_mail_address)).setText("me@mail.cn");
            mailPage.findViewById(ViewIds.tv_gesture_mail_next).performClick();
        }
        waitUntil(() -> shown(activity) instanceof PhotoSecretAssistantFragment);
        PhotoSecretAssistantFragment secret = (PhotoSecretAssistantFragment) shown(activity);
        // The photo is encrypted in the background, so the list is polled until it holds one
        // photo.
        waitUntil(() -> secret.photoAdapter.getImages().size() == 1);
        return secret;
    }

    /** In the list: "select", select all, then the option of the bar and its dialog's confirm. */
    static void onAll(PhotoSecretAssistantFragment secret, int option) {
        View page = secret.getView();
        // Tapping cancel turns on selection mode, which select-all and the bar options need.
        page.findViewById(ViewIds.cancel).performClick();
        page.findViewById(ViewIds.tv_select_all).performClick();
        page.findViewById(option).performClick();
        // Each of the bar options used here opens a dialog whose confirm button starts the work.
        ShadowDialog.getLatestDialog().findViewById(IdRes.btn_confirm).performClick();
    }

    @Test
    public void addedPhotoIsEncryptedIntoTheAlbumListedAndReleasedBackToTheGallery() throws Exception {
        File photo = photoInGallery("beach.jpg", "a photo of the beach".getBytes(StandardCharsets.UTF_8));
        byte[] original = Files.readAllBytes(photo.toPath());
        PhotoSecretAssistantFragment secret = albumWith(photo);
        String album = controller.get().getAccount().getSecondaryPath();

        // The gallery copy is gone once the photo is in the album.
        assertFalse(photo.exists());
        File[] inAlbum = new File(CloudUtils.getPhotoDir(album)).listFiles();
        assertEquals(1, inAlbum.length);
        byte[] stored = Files.readAllBytes(inAlbum[0].toPath());
        // ISO-8859-1 maps every byte to one character, so the search runs over the raw stored
        // bytes and no decoding can fail.
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("a photo of the beach"));
        // The list shows the album's own copy, found under the album's secret folder, rather than
        // the gallery path.
        assertTrue(secret.photoAdapter.getImages().get(0).getPath().startsWith(CloudUtils.getSecretSubDir(album)));

        // Released, it is decrypted back to its place in the gallery and leaves the list.
        onAll(secret, ViewIds.ll_secret);
        // Release runs asynchronously, so the test waits for both the restored file and the
        // emptied list.
        waitUntil(() -> photo.exists() && secret.photoAdapter.getImages().isEmpty());
        assertArrayEquals(original, Files.readAllBytes(photo.toPath()));
        assertEquals(0, new File(CloudUtils.getPhotoDir(album)).listFiles().length);
        controller.pause().stop().destroy();
    }

    @Test
    public void photoWithAPathOfMoreThan255BytesIsReleasedBackToItsPlace() throws Exception {
        // Forty copies of one CJK character, three bytes each in UTF-8, give a 120-byte folder
        // name; two nested ones plus "/beach.jpg" make 251 bytes before the DCIM prefix, so the
        // full path passes 255 bytes.
        String folder = new String(new char[40]).replace("\0", "相");
        byte[] original = "a photo of the beach".getBytes(StandardCharsets.UTF_8);
        File photo = photoInGallery(folder + "/" + folder + "/beach.jpg", original);
        PhotoSecretAssistantFragment secret = albumWith(photo);
        assertFalse(photo.exists());

        onAll(secret, ViewIds.ll_secret);
        // Release must recreate both nested folders and return the photo to its original path.
        waitUntil(() -> photo.exists() && secret.photoAdapter.getImages().isEmpty());
        assertArrayEquals(original, Files.readAllBytes(photo.toPath()));
        controller.pause().stop().destroy();
    }

    @Test
    public void photoTickedOnTheAddScreenIsEncryptedIntoTheAlbum() throws Exception {
        PhotoSecretAssistantFragment secret = albumWith(photoInGallery("beach.jpg", "a photo of the beach".getBytes(StandardCharsets.UTF_8)));
        // A second gallery photo is registered in the media provider so the add screen can list
        // it.
        File photo = photoInGallery("hill.jpg", "a photo of a hill".getBytes(StandardCharsets.UTF_8));
        MediaStoreProvider.addImage(app.getContentResolver(), photo.getAbsolutePath(), "Camera", 1700000001L);
        secret.getView().findViewById(ViewIds.btn_add_secret).performClick();
        PhotoSecretAddActivity add = Robolectric.buildActivity(PhotoSecretAddActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        // The adapter appears only after the add screen has loaded its photos.
        waitUntil(() -> add.adapter != null);

        // The screen opens choosing: each photo has its box, and "add" counts the ticked ones.
        GridView grid = (GridView) add.findViewById(ViewIds.my_photo_gridview);
        // Photos are matched by path, so only the hill photo is ticked even if the grid lists
        // others.
        for (int p = 0; p < add.adapter.getCount(); p++) {
            if (add.adapter.getItems().get(p).getPath().equals(photo.getAbsolutePath())) {
                add.adapter.getView(p, null, grid).findViewById(ViewIds.check).performClick();
            }
        }
        // The add button is enabled only once a box is ticked.
        waitUntil(() -> add.findViewById(ViewIds.btn_photo_secret_add).isEnabled());
        add.findViewById(ViewIds.btn_photo_secret_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes.btn_confirm).performClick();
        // Finishing the add screen and a list of two show that the second photo joined the first
        // in the album.
        waitUntil(() -> add.isFinishing() && secret.photoAdapter.getImages().size() == 2);
        assertFalse(photo.exists());
        assertEquals(2, new File(CloudUtils.getPhotoDir(controller.get().getAccount().getSecondaryPath())).listFiles().length);
        controller.pause().stop().destroy();
    }

    @Test
    public void secretPhotoIsPreviewedAndSharedDecryptedThenDeleted() throws Exception {
        // A 7 by 5 PNG; a decoded width of 7 later shows that the picture came out whole.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File photo = photoInGallery("dog.png", png.toByteArray());
        PhotoSecretAssistantFragment secret = albumWith(photo);
        File inAlbum = new File(CloudUtils.getPhotoDir(controller.get().getAccount().getSecondaryPath())).listFiles()[0];

        // Tapped, it opens in the preview with the album key and shows decrypted.
        ListView list = (ListView) secret.getView().findViewById(ViewIds.listview);
        View cover = null;
        // Rows are scanned until one carries a cover image view; the loop stops at the first
        // found.
        for (int p = 0; cover == null && p < secret.photoAdapter.getCount(); p++) {
            cover = secret.photoAdapter.getView(p, null, list).findViewById(ViewIds.iv);
        }
        cover.performClick();
        // The album starts the preview for a result, so the intent is read from the for-result
        // queue.
        Intent previewIntent = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The preview gets the album key through the key_intent_secret extra and needs it to
        // decrypt the album file.
        assertEquals(PrivateAlbumKeys.getPrivateKey(), previewIntent.getStringExtra("key_intent_secret"));
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, previewIntent).setup().get();
        ViewPager pages = (ViewPager) preview.findViewById(ViewIds.viewpager);
        // The preview loads the page image asynchronously; a bitmap of width 7 means the album
        // file was decrypted into the original PNG.
        waitUntil(() -> pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 7);

        // Shared from there, the app gets the decrypted picture, not the album's file.
        PhotoTestSupport.installChatApp(app);
        // Clearing earlier starts leaves only the share intent to be peeked below.
        shadowOf(app).clearNextStartedActivities();
        preview.findViewById(ViewIds.ll_share).performClick();
        GridView targets = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(ViewIds.gridview);
        // The first entry in the share dialog's grid is picked.
        targets.getAdapter().getView(0, null, targets).findViewById(ViewIds.rl_share_photo).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The share intent carries its pictures as a list of Uris under EXTRA_STREAM; the first
        // one is the photo.
        Uri shared = shadowOf(app).getNextStartedActivity().<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        // The shared file is a separate decrypted copy, not the album's own file, and it decodes
        // to the 7-pixel-wide PNG.
        assertFalse(shared.getPath().equals(inAlbum.getPath()));
        assertEquals(7, BitmapFactory.decodeFile(shared.getPath()).getWidth());
        // The preview is closed before the album list is used again.
        preview.finish();

        // Delete, confirmed, must remove the album copy without restoring the gallery one.
        onAll(secret, ViewIds.ll_delete);
        waitUntil(() -> secret.photoAdapter.getImages().isEmpty());
        assertFalse(inAlbum.exists());
        assertFalse(photo.exists());
        controller.pause().stop().destroy();
    }
}
