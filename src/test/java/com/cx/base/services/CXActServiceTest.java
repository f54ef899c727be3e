/*
 * Drives CXActService through Robolectric: each test creates the service, sends one start command,
 * then polls the main looper until the round's side effects appear, and destroys the service only
 * after that. The first test reads the scheduled alarms and launcher broadcasts from the shadows.
 * It then runs the cycle checks by hand to see that nothing is added a second time. The other two
 * tests publish JSON replies on StubServer paths and wait until the stored policy, activation and
 * holiday data reflect them. The helper waitUntil is the shared poll, and the @Before step clears
 * VolleyQueue's static instance so no request queue carries over between tests.
 */
package com.cx.base.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cx.base.net.VolleyQueue;
import com.cx.base.util.CycleCheckedUtils;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.module.photo.utils.PhotoDateUtils;
import com.cx.stubserver.StubServer;
import com.cx.tools.base.PolicyHelper;
import com.cx.tools.base.TidyPolicyHelper;
import com.cx.tools.c.UserCache;
import com.cx.tools.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The keep-alive service's round: the photo app's repeating holiday and tidy checks (alarms for
 * PhotoReceiver) and the app shortcut the policy asks for, each once; activation, the private
 * album key, the policy, the holiday list and the tidy card policy from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CXActServiceTest {

    /** The request queue is a process singleton; each test's application gets a fresh one. */
    @Before
    public void freshRequestQueue() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, which fails every
        // test in the class before it starts; passing null as the target to set works only because
        // the field is static.
        Field queue = VolleyQueue.class.getDeclaredField("instance");
        queue.setAccessible(true);
        queue.set(null, null);
    }

    /**
     * Polls at most 1000 times. Each pass advances the main looper's clock by 50 ms, running any
     * posted or delayed tasks that fall due, then sleeps 10 ms of real time so background threads
     * such as network replies can progress. The worst case is about 10 s of wall time and 50 s of
     * looper time. The final assert fails the test if the condition is still false.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each pass, so a condition that is already true returns at
        // once without idling the looper.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<Intent> shortcutBroadcasts(Application app) {
        List<Intent> found = new ArrayList<>();
        // The shadow application keeps every broadcast sent since the test began, so the result
        // counts all install-shortcut requests so far, not only new ones.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // The constant is on the left so a recorded broadcast with a null action is skipped
            // instead of throwing.
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    @Test
    public void keepAliveSetsCheckAlarmsAndCreatesShortcutOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ServiceController<CXActService> service = Robolectric.buildService(CXActService.class).create();
        // Flags 0 and startId 1; this single start command is what begins the keep-alive round.
        service.startCommand(0, 1);

        // Both conditions are awaited together because the alarms and the shortcut broadcast may
        // arrive in either order; destroy comes only after both are seen.
        waitUntil(() -> shadowOf(alarms).getScheduledAlarms().size() >= 2 && !shortcutBroadcasts(app).isEmpty());
        service.destroy();

        List<String> actions = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // getSavedIntent recovers the Intent wrapped in the alarm's PendingIntent; its package
            // must be the app's own, which limits the broadcast to this app.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(app.getPackageName(), intent.getPackage());
            // Action and interval are joined into one string so each contains check tests both at
            // once: the holiday check expects 2*60*60*1000 = 7,200,000 ms (two hours) and the tidy
            // check 2*24*60*60*1000 = 172,800,000 ms (two days).
            actions.add(intent.getAction() + "/" + alarm.interval);
        }
        assertTrue(actions.contains(CycleCheckedUtils.ACTION_CHECK_JIERI + "/" + 2 * 60 * 60 * 1000L));
        assertTrue(actions.contains(CycleCheckedUtils.ACTION_CHECK_TIDY + "/" + 2 * 24 * 60 * 60 * 1000L));

        Intent shortcut = shortcutBroadcasts(app).get(0);
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.cx.photo.MainSpalishActivity", target.getComponent().getClassName());
        // getByteExtra returns the default 0 when the extra is missing or stored with another
        // type, so this also requires the shortcut type to be sent as a byte.
        assertEquals((byte) 5, target.getByteExtra("ShortcutUtil", (byte) 0));

        // The next round finds the alarms set and the shortcut recorded.
        CycleCheckedUtils.checkJieRiCycle(app, 60);
        CycleCheckedUtils.checkPhotoTidyCycle(app, 60);
        CycleCheckedUtils.checkShortcuts(app, false);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        // Still one broadcast after checkShortcuts: the shortcut recorded by the service round
        // must stop a second install request.
        assertEquals(1, shortcutBroadcasts(app).size());
    }

    @Test
    public void keepAliveActivatesFetchesAlbumKeyAndUpdatesPolicy() throws Exception {
        StubServer.start();
        // versionCode 7 is the marker the wait looks for; main_create_icon 0 is read back at the
        // end.
        StubServer.publish("/detect/policy/", "{\"versionCode\":7,\"shortCuts\":{\"main_create_icon\":0}}");
        Application app = RuntimeEnvironment.getApplication();
        // userId is static and shared across tests; clearing it leaves the device unactivated, so
        // the round itself must activate and fill it.
        UserCache.userId = null;
        ServiceController<CXActService> service = Robolectric.buildService(CXActService.class).create();
        service.startCommand(0, 1);

        // Activation and the album key are asserted only after this wait, so those checks rely on
        // that work being done by the time the policy is stored.
        waitUntil(() -> PolicyHelper.loadPolicy(app).optInt("versionCode") == 7);
        service.destroy();
        // The in-memory id must equal the one UserCache.getUserId returns for the app.
        assertTrue(UserCache.userId != null && UserCache.getUserId(app).equals(UserCache.userId));
        assertTrue(StubServer.received("/sdkdau/").contains("usr=" + UserCache.userId));
        assertTrue(PrivateAlbumKeys.getPrivateKey().length() > 0);
        // The default -1 makes a missing key fail instead of matching the published 0.
        assertEquals(0, PolicyHelper.getPolicySection(app, "shortCuts").optInt("main_create_icon", -1));
    }

    @Test
    public void keepAliveUpdatesHolidaysAndTidyPolicy() throws Exception {
        StubServer.start();
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence +1; building the entry from today's month and day
        // makes the published holiday fall on whatever day the test runs.
        int monthDay = DateUtils.toMonthDayInt(today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        StubServer.publish("/photo/listAll/", "{\"verCode\":9,\"list\":[{\"title\":\"摄影日\",\"dateInt\":" + monthDay
                + ",\"calendarType\":2,\"labelType\":1}]}");
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<CXActService> service = Robolectric.buildService(CXActService.class).create();
        service.startCommand(0, 1);
        // The day timeline and the date notices name today after the new list.
        waitUntil(() -> "摄影日".equals(PhotoDateUtils.getHolidayTitle(app, Calendar.getInstance())));
        service.destroy();

        // The round of a tidy package (KeepAliveTask) also fetches the card sort policy.
        StubServer.publish("/card/config/card/", "{\"version\":3}");
        // Called directly after the service is gone. The wait then reads the stored card policy
        // until its version reads 3, and the default 0 covers a policy not stored yet.
        TidyPolicyHelper.cycleUpdateIfDue(app, 600);
        waitUntil(() -> TidyPolicyHelper.readVersionCode(TidyPolicyHelper.loadTidyPolicy(app), 0) == 3);
    }
}
