/*
 * Drives LocalPhotoGroupActivity under Robolectric against the stub server after a photo-bank
 * sign-in, deleting downloaded groups from the phone and decrypting one downloaded photo. The two
 * list tests build their folders through selectingAmong, which gives each folder one .hz file,
 * opens the activity and switches it to selection mode. They then tap select-all or one row's box,
 * then delete and the dialog's button, and wait for the adapter to shrink. The third test builds
 * an encrypted .hz file by hand, header first, and passes it straight to
 * LocalFileHandler.processHzFile without any screen.
 */
package com.cx.module.photo.safebox.ui;

import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.base.IdRes;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.LocalFileHandler;
import com.cx.module.photo.safebox.PhotoFileHolder;
import com.cx.stubserver.StubServer;
import com.cx.tools.utils.AesFileCipher;
import com.cx.tools.utils.ImgFileHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** Photo groups downloaded from the photo bank, still encrypted on the phone (LocalPhotoGroupActivity). */
@RunWith(RobolectricTestRunner.class)
public class DownloadedGroupsTest {

    @Test
    public void selectedGroupsAreDeletedFromThePhone() throws Exception {
        // The stub server and a signed-in QQ account come first, since the download folder is read
        // through CloudUtils.getDownloadDir(app) after the sign-in.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SecretAlbumSupport.signIn(app, SecretAlbumSupport.qqAccount());
        // Two groups as the download leaves them: encrypted .hz files in the user's download folder.
        File[] groups = {new File(CloudUtils.getDownloadDir(app), "Beach"), new File(CloudUtils.getDownloadDir(app), "City")};
        // On return the list already holds one row per folder, here two, and the page is in
        // selection mode.
        LocalPhotoGroupActivity local = selectingAmong(app, groups);
        ListView list = (ListView) local.findViewById(ViewIds.lv_local_photo);
        local.findViewById(ViewIds.tv_select_all).performClick();
        local.findViewById(ViewIds.bt_delete).performClick();
        // The dialog's "confirm" stands on its second button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView confirm = (TextView) dialog.findViewById(IdRes.btn_cancel);
        // Checks by its text that the button about to be clicked is the confirm action, so the
        // test fails if the dialog's buttons change.
        assertEquals(app.getString(PhotoResourceIds.confirm), confirm.getText().toString());
        confirm.performClick();

        // Deletion finishes asynchronously, so the test polls the adapter; waitUntil fails the
        // test if the count is still above zero after its 300 rounds.
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertFalse(groups[0].exists());
        assertFalse(groups[1].exists());
        // With no groups left, the page swaps the list for its empty layout.
        assertEquals(View.VISIBLE, local.findViewById(ViewIds.empty_layout).getVisibility());
    }

    @Test
    public void deletedGroupLeavesTheSelection() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SecretAlbumSupport.signIn(app, SecretAlbumSupport.qqAccount());
        LocalPhotoGroupActivity local = selectingAmong(app,
                new File(CloudUtils.getDownloadDir(app), "Beach"), new File(CloudUtils.getDownloadDir(app), "City"));
        ListView list = (ListView) local.findViewById(ViewIds.lv_local_photo);
        // A fresh row view from the adapter carries the same click handling as the shown one, so
        // ticking its box selects only the first group.
        list.getAdapter().getView(0, null, list).findViewById(ViewIds.cb_group_check).performClick();
        local.findViewById(ViewIds.bt_delete).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(IdRes.btn_cancel)).performClick();

        // Of two groups one is deleted, leaving one row.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Nothing is selected any more: both buttons are off and show no count.
        Button delete = (Button) local.findViewById(ViewIds.bt_delete);
        Button down = (Button) local.findViewById(ViewIds.bt_down);
        assertFalse(delete.isEnabled());
        assertEquals(app.getString(PhotoResourceIds.delete), delete.getText().toString());
        assertFalse(down.isEnabled());
        assertEquals(app.getString(PhotoResourceIds.cloud_sync_media_pool), down.getText().toString());
    }

    @Test
    public void photoOfAGroupWithHzInItsNameIsDecryptedIntoItsFolder() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SecretAlbumSupport.signIn(app, SecretAlbumSupport.qqAccount());
        byte[] original = new byte[4096];
        new Random().nextBytes(original);
        File photo = new File(app.getCacheDir(), "a.jpg");
        Files.write(photo.toPath(), original);
        // The photo as the download leaves it: its encrypted body behind a header, in the group's folder.
        File body = AesFileCipher.encryptFileWithHeader(photo, new File(app.getCacheDir(), "a.jpg.enc"),
                CloudUtils.getUuid(app), null);
        ImgFileHeader header = new ImgFileHeader();
        // An empty decrypt path and the name a.jpg leave the output location to be worked out from
        // the folder the .hz file sits in.
        header.imgDecryptPath = "";
        header.addDateTime = "0";
        header.sourceFileName = "a.jpg";
        // The folder's own name contains "hz" as well as the file's .hz extension, so the output
        // path must keep the folder name as it stands.
        File group = new File(CloudUtils.getDownloadDir(app), "Trip.hz2016");
        group.mkdirs();
        File encrypted = LocalFileHandler.writeWithHeader(body, new File(group, "a.jpg.hz"),
                LocalFileHandler.serializeConfig(header));

        // Passing true asks processHzFile to decrypt, and it returns a holder pointing at the
        // decrypted photo.
        PhotoFileHolder decrypted = LocalFileHandler.processHzFile(app, encrypted, true);

        // The result must land next to the .hz file, named after sourceFileName:
        // Trip.hz2016/a.jpg.
        assertEquals(new File(group, "a.jpg"), decrypted.getPhotoFile());
        assertArrayEquals(original, Files.readAllBytes(decrypted.getPhotoFile().toPath()));
    }

    /** Downloaded groups as the download leaves them (encrypted .hz files), listed, in selection mode. */
    private static LocalPhotoGroupActivity selectingAmong(Application app, File... groups) throws Exception {
        // Each folder gets one .hz file of 64 zero bytes, which is enough for the list to show the
        // folder as a group, as the wait below checks.
        for (File group : groups) {
            group.mkdirs();
            Files.write(new File(group, "IMG_1.jpg.hz").toPath(), new byte[64]);
        }
        LocalPhotoGroupActivity local = Robolectric.buildActivity(LocalPhotoGroupActivity.class,
                new Intent(app, LocalPhotoGroupActivity.class)).setup().get();
        ListView list = (ListView) local.findViewById(ViewIds.lv_local_photo);
        // The adapter stays null until the groups are loaded, so the null check has to come before
        // the count.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == groups.length);
        // Tapping cancel switches the list to selection mode, in which the select-all, delete and
        // row check boxes act.
        local.findViewById(ViewIds.cancel).performClick();
        return local;
    }
}
