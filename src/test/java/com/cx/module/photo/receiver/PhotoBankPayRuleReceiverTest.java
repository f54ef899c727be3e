/*
 * Robolectric tests of the app's broadcast receivers. Each test sends broadcasts to its own
 * package and then runs the main looper so the registered receivers handle them. The first checks
 * that a push registration broadcast stores its id under "registration_id" in SpUtil, and that a
 * pushed message leaves it unchanged. The second prepares a favourite group dated today and one
 * small image in a MediaStoreProvider under the authority "media". It then sends the two check
 * broadcasts and polls until notifications 2002 and 2001 are posted.
 */
package com.cx.module.photo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cx.base.util.SpUtil;
import com.cx.module.data.MediaStoreProvider;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.LoveGroup;
import com.cx.tools.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;

/**
 * The push SDK's broadcasts reach the manifest receiver, which keeps the registration id; the
 * holiday and tidy check alarms reach PhotoReceiver, which turns their findings into notices.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoBankPayRuleReceiverTest {

    @Test
    public void registrationIdIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        Intent registration = new Intent("cn.jpush.android.intent.REGISTRATION")
                .setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", "reg-42");
        app.sendBroadcast(registration);
        // Delivery of a broadcast to a manifest receiver runs on the main looper, so it has to be
        // idled before the stored value can be read.
        shadowOf(Looper.getMainLooper()).idle();
        // getString3 returns the given default of null when nothing is stored, so a missing id
        // fails the equality.
        assertEquals("reg-42", SpUtil.getString3(app, "registration_id", null));

        // A pushed message changes nothing.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "hello"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reg-42", SpUtil.getString3(app, "registration_id", null));
    }

    @Test
    public void checkAlarmsNotifyTodaysGroupAndAUselessPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Calendar today = Calendar.getInstance();
        // The group's date key is built from today. Calendar.MONTH starts at 0, so 1 is added: 3
        // June gives toDateKey(year, 6, 3).
        LoveGroup wedding = new LoveGroup("婚礼", System.currentTimeMillis(),
                DateUtils.toDateKey(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
        assertTrue(PhotoSearchDbHelper.getInstance().saveLoveGroup(wedding, null) > 0);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // A 2048-byte file of zeros under external files, registered below with the "Camera"
        // bucket and the current time in seconds.
        File tiny = new File(app.getExternalFilesDir(null), "tiny.jpg");
        try (FileOutputStream out = new FileOutputStream(tiny)) {
            out.write(new byte[2048]);
        }
        MediaStoreProvider.addImage(app.getContentResolver(), tiny.getPath(), "Camera", System.currentTimeMillis() / 1000);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String check : new String[]{"com.cx.photo.checkJieRi.intent", "com.cx.photo.checkTidy.intent"}) {
            app.sendBroadcast(new Intent(check).setPackage(app.getPackageName()));
        }
        // Waits at most 200 rounds. Each round moves the main looper 50 ms of virtual time forward
        // and sleeps 10 ms of real time, so work on other threads can post. If a notification is
        // still missing after the last round, the assertions below fail.
        for (int i = 0; i < 200 && (shadowOf(nm).getNotification(2002) == null || shadowOf(nm).getNotification(2001) == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        Notification holiday = shadowOf(nm).getNotification(2002);
        // The holiday notice is titled with the group's title followed by 的照片.
        assertEquals("婚礼的照片", shadowOf(holiday).getContentTitle().toString());
        assertTrue(shadowOf(nm).getNotification(2001) != null);
    }
}
