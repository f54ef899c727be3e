/*
 * Exercises the notice manager under Robolectric: a tidy notice raised through the plug-in binder,
 * the once-per-cycle rule on tidy cards, and the finished-backup notice. Each notice test reads
 * the posted notification back from the shadow NotificationManager by its id, fires its pending
 * intents, then idles the main looper so the work they queue runs. Only after that does it check
 * the started activity, the stored preference or the log files.
 */
package com.cx.tools.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cx.tools.remote.HJPhotoNoticeRemote;
import com.cx.tools.remote.HJPhotoNoticeRemoteImpl;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.PhoneInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Tidy notices as the plug-in host sends them (HJPhotoNoticeRemote), texts from the policy's
 * cards, the backup notice, and NoticeReceiver handling a tap on one, its showing and its removal.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeManagerTest {

    @Test
    public void remoteTidyNoticeShowsCardAndTapOpensTidyScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // For a binder in the same process, asInterface returns the local object, so this call
        // runs synchronously and the notice is posted before the lookup below.
        HJPhotoNoticeRemote.Stub.asInterface(new HJPhotoNoticeRemoteImpl().getIBinder()).sendHjNotification(3);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 2001 is the id the tidy notice is posted under; if nothing was posted, getNotification
        // gives null and the next line fails.
        Notification notice = shadowOf(nm).getNotification(2001);
        assertEquals("发现相似图片", shadowOf(notice).getContentTitle().toString());
        // Android 8+ drops a notice whose channel does not exist.
        assertNotNull(nm.getNotificationChannel(notice.getChannelId()));

        notice.contentIntent.send();
        // The pending intent's work is queued on the main looper, so the looper must be idled
        // before any started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.cx.module.photo.ui.PhotoMainActivity", opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isTidy", false));
        // The tap must leave a positive long in the preferences under the notice id as text.
        assertTrue(PhoneInfoHelper.getLongPref(app, "2001", 0L) > 0);
    }

    @Test
    public void cardWithDailyCycleIsShownOnceADay() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(NoticeManager.createTidyNotification(app, 1) != null);
        // With no time passing between the calls, card 1 is still inside its daily cycle, so a
        // second notice is refused with null.
        assertNull(NoticeManager.createTidyNotification(app, 1));
        // Another card has its own cycle.
        assertTrue(NoticeManager.createTidyNotification(app, 2) != null);
    }

    @Test
    public void backupNoticeCountsPhotosAndReceiverLogsShowOpenAndDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric grants no runtime permission by default, so storage writes would otherwise
        // see the permission as denied.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PendingNotice finished = new PendingNotice();
        finished.setCount("12");
        // A background backup that has finished (UploadEventHandler).
        NoticeManager.sendPendingNotification(app, finished);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(nm).getNotification(2003);
        assertEquals("自动备份完成", shadowOf(notice).getContentTitle().toString());
        assertEquals("已备份12张照片", shadowOf(notice).getContentText().toString());
        // All three intents are fired so that each one's log event can be checked below.
        notice.fullScreenIntent.send();
        notice.contentIntent.send();
        notice.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("isFromBackupNotifi", false));
        StringBuilder log = new StringBuilder();
        // Every file in the log directory is joined, so an event is found whichever file it went
        // to.
        for (File file : HuanjiStorage.getLogDir(app).listFiles()) {
            log.append(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        }
        for (String event : new String[] {"notice_item", "notice_show", "notice_open", "notice_delete"}) {
            // Passing the event name as the message names the missing event on failure.
            assertTrue(event, log.toString().contains(";" + event + ";1;{\"noticeId\":2003"));
        }
    }
}
