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
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cx.base.util.PrivateAlbumKeys;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** Photos sent to the secret album from the photo grid: encrypted into the album, out of the gallery. */
@RunWith(RobolectricTestRunner.class)
public class SecretPhotosTest {
    Application app;

    @Before
    public void albumKey() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        PrivateAlbumKeys.fetchPrivateAlbumKey();
        SecretAlbumSupport.noAlbums(app);
    }

    @Test
    public void addedPhotoIsEncryptedIntoTheAlbumLeavesTheGalleryAndIsListed() throws Exception {
        File dcim = new File(app.getExternalFilesDir(null), "DCIM");
        dcim.mkdirs();
        File photo = new File(dcim, "beach.jpg");
        byte[] original = "a photo of the beach".getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), original);
        ImagesModel model = new ImagesModel();
        model.setPath(photo.getAbsolutePath());
        model.setAdd_date(1700000000L);
        ArrayList<ImagesModel> selected = new ArrayList<ImagesModel>();
        selected.add(model);

        // As the photo grid does with its selection.
        Bundle data = new Bundle();
        data.putBoolean("need_exif_date", true);
        Intent intent = SecretAlbumSupport.startFromGrid(data, selected);
        ActivityController<PhotoSecretAssistantActivity> controller =
                Robolectric.buildActivity(PhotoSecretAssistantActivity.class, intent).setup();
        PhotoSecretAssistantActivity activity = controller.get();
        waitUntil(() -> activity.gestureList != null && shown(activity) instanceof GestureFragment);

        draw(activity.gestureFragment.getView(), ViewIds.glvg_gesture_lock, 2, 5, 8, 9);
        draw(activity.gestureFragment.getView(), ViewIds.glvg_gesture_lock, 2, 5, 8, 9);
        waitUntil(() -> shown(activity) instanceof EmailFragment);
        View mailPage = activity.emailFragment.getView();
        for (int i = 0; i < 2; i++) {
            ((EditText) mailPage.findViewById(ViewIds.et_gesture_mail_address)).setText("me@mail.cn");
            mailPage.findViewById(ViewIds.tv_gesture_mail_next).performClick();
        }
        waitUntil(() -> shown(activity) instanceof PhotoSecretAssistantFragment);
        PhotoSecretAssistantFragment secret = (PhotoSecretAssistantFragment) shown(activity);
        waitUntil(() -> secret.photoAdapter.getImages().size() == 1);

        assertFalse(photo.exists());
        File[] inAlbum = new File(CloudUtils.getPhotoDir(activity.getAccount().getSecondaryPath())).listFiles();
        assertEquals(1, inAlbum.length);
        byte[] stored = Files.readAllBytes(inAlbum[0].toPath());
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("a photo of the beach"));
        assertTrue(secret.photoAdapter.getImages().get(0).getPath().startsWith(
                CloudUtils.getSecretSubDir(activity.getAccount().getSecondaryPath())));
        controller.pause().stop().destroy();
    }
}
