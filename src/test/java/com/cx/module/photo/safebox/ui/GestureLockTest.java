/*
 * Covers the gesture-lock screens of PhotoSecretAssistantActivity; each test opens the activity
 * through SecretAlbumSupport.open and usually makes a fresh album with createAlbum. The @Before
 * step starts the stub server, fetches the album key and clears albums left by earlier tests, so
 * every gesture list starts empty. Closing the controller and opening it again makes the activity
 * load the albums from disk, which is how the test checks the stored gesture, the config file and
 * the upload switch. Gestures are lists of cell ids 1 to 9 drawn with SecretAlbumSupport.draw, and
 * the stored form of a gesture is text such as [1,2,3,6].
 */
package com.cx.module.photo.safebox.ui;

import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.draw;
import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.idle;
import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.open;
import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.shown;
import static com.cx.module.photo.safebox.ui.SecretAlbumSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cx.base.IdRes;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.base.util.SpUtil;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.bean.SafeboxSettings;
import com.cx.stubserver.StubServer;
import com.cx.tools.utils.AesFileCipher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The gesture lock in front of the secret album: the first gesture and its recovery mail, unlock,
 * a wrong gesture, changing the gesture (and the server's copy), the settings page and the mail
 * for a forgotten gesture.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    /**
     * Set afresh in albumKey before every test.
     */
    Application app;

    @Before
    public void albumKey() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // The album key must be fetched before any album is made, since the config file is
        // encrypted with it and the tests decrypt with it.
        PrivateAlbumKeys.fetchPrivateAlbumKey();
        assertTrue(PrivateAlbumKeys.getPrivateKey().length() > 0);
        // noAlbums waits up to three seconds for the startup restore of server albums, then
        // deletes the secret folder, so albums restored or made earlier do not show up in this
        // test.
        SecretAlbumSupport.noAlbums(app);
    }

    /** Draws the first gesture twice and gives the recovery mail twice; returns the album. */
    SafeboxSettings createAlbum(PhotoSecretAssistantActivity activity, String mail, int... cells) throws Exception {
        // The gesture is drawn twice on the same lock, once to set it and once to confirm it,
        // before the page moves on to the mail.
        View g = activity.gestureFragment.getView();
        draw(g, ViewIds.glvg_gesture_lock, cells);
        draw(g, ViewIds.glvg_gesture_lock, cells);
        waitUntil(() -> shown(activity) instanceof EmailFragment);
        View mailPage = activity.emailFragment.getView();
        // The mail address is entered and submitted twice, as with the gesture: once to give it
        // and once to confirm it.
        for (int i = 0; i < 2; i++) {
            ((EditText) mailPage.findViewById(ViewIds.et_gesture_mail_address)).setText(mail);
            mailPage.findViewById(ViewIds.tv_gesture_mail_next).performClick();
        }
        waitUntil(() -> shown(activity) instanceof PhotoSecretAssistantFragment);
        // After the album list appears, the activity's current account is the album just made.
        return activity.getAccount();
    }

    @Test
    public void firstGestureIsKeptEncryptedThenUnlocksAndAWrongOneIsRefused() throws Exception {
        ActivityController<PhotoSecretAssistantActivity> controller = open(app);
        SafeboxSettings album = createAlbum(controller.get(), "me@mail.cn", 1, 2, 3, 6);
        // The activity is closed here so that the next open reloads the album from the config
        // file.
        controller.pause().stop().destroy();

        File config = new File(CloudUtils.getConfigPath(album.getSecondaryPath()));
        // The file holds one encrypted string; trim drops any surrounding whitespace or line
        // ending before decryption.
        String stored = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).trim();
        // The mail must not appear in the file in clear text; it is only readable after decrypting
        // with the album key.
        assertFalse(stored.contains("me@mail.cn"));
        JSONObject json = new JSONObject(AesFileCipher.decryptString(PrivateAlbumKeys.getPrivateKey(), stored));
        assertEquals("[1,2,3,6]", json.getString("gesture"));
        assertEquals("me@mail.cn", json.getString("mail"));

        controller = open(app);
        PhotoSecretAssistantActivity activity = controller.get();
        // Only the album made above exists, because albumKey cleared all others.
        assertEquals(1, activity.gestureList.size());
        // 1,5,9,8 is a different gesture from the album's 1,2,3,6, so it must be refused.
        draw(activity.gestureFragment.getView(), ViewIds.glvg_gesture_lock, 1, 5, 9, 8);
        TextView error = (TextView) activity.gestureFragment.getView().findViewById(ViewIds.tv_gesture_error_hint);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The test checks only that the visible hint contains the digit 4.
        assertTrue(error.getText().toString().contains("4"));
        assertTrue(shown(activity) instanceof GestureFragment);

        // The right gesture, drawn on the same page after the refusal, still opens the album.
        draw(activity.gestureFragment.getView(), ViewIds.glvg_gesture_lock, 1, 2, 3, 6);
        waitUntil(() -> shown(activity) instanceof PhotoSecretAssistantFragment);
        // The same secondary path proves the album unlocked is the one that was created.
        assertEquals(album.getSecondaryPath(), activity.getAccount().getSecondaryPath());
        controller.pause().stop().destroy();
    }

    @Test
    public void mailWithADotBeforeTheAtSignFinishesTheAlbum() throws Exception {
        ActivityController<PhotoSecretAssistantActivity> controller = open(app);
        SafeboxSettings album = createAlbum(controller.get(), "john.doe@mail.cn", 1, 2, 3, 6);
        assertEquals("john.doe@mail.cn", album.getMail());
        controller.pause().stop().destroy();
    }

    /** An album made with this mail and gesture, then the album screen closed. */
    private void albumMadeAndClosed(String mail, int... dots) throws Exception {
        ActivityController<PhotoSecretAssistantActivity> controller = open(app);
        createAlbum(controller.get(), mail, dots);
        controller.pause().stop().destroy();
    }

    @Test
    public void lockoutTimeAheadOfTheClockIsCutToThirtySeconds() throws Exception {
        albumMadeAndClosed("me@mail.cn", 1, 2, 3, 6);
        // The clock was set back an hour after a lock-out.
        SpUtil.putLong(app, "key_last_max_wrong_times_time", System.currentTimeMillis() + 3600000L);

        ActivityController<PhotoSecretAssistantActivity> controller = open(app);
        draw(controller.get().gestureFragment.getView(), ViewIds.glvg_gesture_lock, 1, 2, 3, 6);
        // After one gesture on the reopened lock, the stored time must no longer be ahead of the
        // clock.
        assertTrue(SpUtil.getLong(app, "key_last_max_wrong_times_time", 0) <= System.currentTimeMillis());
        controller.pause().stop().destroy();
    }

    @Test
    public void forgottenGestureIsMailedToTheRecoveryAddress() throws Exception {
        albumMadeAndClosed("forgot@mail.cn", 3, 5, 7, 8);

        ActivityController<PhotoSecretAssistantActivity> controller = open(app);
        PhotoSecretAssistantActivity activity = controller.get();
        // A wrong gesture is drawn before the forget hint is tapped.
        draw(activity.gestureFragment.getView(), ViewIds.glvg_gesture_lock, 1, 5, 9, 8);
        activity.gestureFragment.getView().findViewById(ViewIds.tv_gesture_forget_hint).performClick();
        waitUntil(() -> shown(activity) instanceof EmailFragment);
        View mailPage = activity.emailFragment.getView();
        ((EditText) mailPage.findViewById(ViewIds.et_gesture_mail_address)).setText("forgot@mail.cn");
        mailPage.findViewById(ViewIds.tv_gesture_mail_next).performClick();
        // The dialog's confirm button sends the mail request to the stub server.
        ShadowDialog.getLatestDialog().findViewById(IdRes.btn_confirm).performClick();
        TextView result = (TextView) mailPage.findViewById(ViewIds.tv_gesture_mail_send_result_hint);
        waitUntil(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(PhotoResourceIds.tv_gesture_mail_send_result_success_hint), result.getText().toString());
        // The stub server's mail to that address must contain the album's gesture in its stored
        // list form.
        assertTrue(StubServer.mailTo("forgot@mail.cn").contains("[3,5,7,8]"));
        controller.pause().stop().destroy();
    }

    /** The album's settings page, shown from the album. */
    private static View settingsPage(PhotoSecretAssistantActivity activity) {
        // idle(500) lets the fragment change run on the main looper, so shown() returns the
        // settings page rather than the album list.
        activity.showFragment("settings", null);
        idle(500);
        return shown(activity).getView();
    }

    @Test
    public void changedGestureUnlocksAndTheUploadSwitchIsKept() throws Exception {
        ActivityController<PhotoSecretAssistantActivity> controller = open(app);
        PhotoSecretAssistantActivity activity = controller.get();
        // The first gesture 7,8,9,6 is the one the change below has to replace.
        SafeboxSettings album = createAlbum(activity, "me@mail.cn", 7, 8, 9, 6);

        View settings = settingsPage(activity);
        // One tap turns the upload switch on, which isUploaded then reports for this album.
        settings.findViewById(ViewIds.iv_settings_switch).performClick();
        idle(500);
        assertTrue(GestureSettingsFragment.isUploaded(album.getSecondaryPath()));

        settings.findViewById(ViewIds.tv_settings_modify_gesture).performClick();
        waitUntil(() -> shown(activity) instanceof GestureModifyFragment);
        View modify = shown(activity).getView();
        // The modify lock asks for the current gesture first, then the new one twice; the same
        // pattern as at creation.
        draw(modify, ViewIds.glvg_gesture_modify_lock, 7, 8, 9, 6);
        draw(modify, ViewIds.glvg_gesture_modify_lock, 1, 4, 7, 8);
        draw(modify, ViewIds.glvg_gesture_modify_lock, 1, 4, 7, 8);
        waitUntil(() -> shown(activity) instanceof GestureSettingsFragment);
        // The server got the gesture, then its change: it knows the new one only.
        waitUntil(() -> album.getSyncFlag() == 1 && album.getSyncModifyFlag() == SafeboxSettings.STATE_OFF);
        // After the change only the new gesture 1,4,7,8 passes; the old one and an unrelated one
        // are both refused.
        assertTrue(activity.validateBackDoorDots(Arrays.asList(1, 4, 7, 8)));
        assertFalse(activity.validateBackDoorDots(Arrays.asList(7, 8, 9, 6)));
        assertFalse(activity.validateBackDoorDots(Arrays.asList(1, 5, 9, 8)));
        controller.pause().stop().destroy();

        controller = open(app);
        PhotoSecretAssistantActivity again = controller.get();
        // Once the album is reopened the old gesture no longer opens it, and the lock page stays
        // shown.
        draw(again.gestureFragment.getView(), ViewIds.glvg_gesture_lock, 7, 8, 9, 6);
        assertTrue(shown(again) instanceof GestureFragment);
        draw(again.gestureFragment.getView(), ViewIds.glvg_gesture_lock, 1, 4, 7, 8);
        waitUntil(() -> shown(again) instanceof PhotoSecretAssistantFragment);
        // The upload switch set before the change is still on after the reopen.
        assertTrue(GestureSettingsFragment.isUploaded(again.getAccount().getSecondaryPath()));
        controller.pause().stop().destroy();
    }

    @Test
    public void uploadSwitchTurnedOffIsStored() throws Exception {
        ActivityController<PhotoSecretAssistantActivity> controller = open(app);
        PhotoSecretAssistantActivity activity = controller.get();
        SafeboxSettings album = createAlbum(activity, "me@mail.cn", 2, 5, 8, 9);

        View settings = settingsPage(activity);
        // Two taps turn the switch on and then off again, so the stored state must be off.
        settings.findViewById(ViewIds.iv_settings_switch).performClick();
        settings.findViewById(ViewIds.iv_settings_switch).performClick();
        idle(500);
        assertFalse(GestureSettingsFragment.isUploaded(album.getSecondaryPath()));
        controller.pause().stop().destroy();
    }
}
