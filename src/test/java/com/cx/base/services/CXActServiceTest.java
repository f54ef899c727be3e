package com.cx.base.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cx.base.util.CycleCheckedUtils;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.stubserver.StubServer;
import com.cx.tools.base.PolicyHelper;
import com.cx.tools.c.UserCache;

import com.cx.base.CXApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The keep-alive service's round: the photo app's repeating holiday and tidy checks (alarms for
 * PhotoReceiver), set once; activation, the private album key and the policy from the server.
 */
// Until com.cx.module.photo.MyApplication compiles, the app's base Application runs the start.
@Config(application = CXApplication.class)
@RunWith(RobolectricTestRunner.class)
public class CXActServiceTest {

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void keepAliveSetsRepeatingCheckAlarmsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ServiceController<CXActService> service = Robolectric.buildService(CXActService.class).create();
        service.startCommand(0, 1);

        waitUntil(() -> shadowOf(alarms).getScheduledAlarms().size() >= 2);
        service.destroy();

        List<String> actions = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(app.getPackageName(), intent.getPackage());
            actions.add(intent.getAction() + "/" + alarm.interval);
        }
        assertTrue(actions.contains(CycleCheckedUtils.ACTION_CHECK_JIERI + "/" + 2 * 60 * 60 * 1000L));
        assertTrue(actions.contains(CycleCheckedUtils.ACTION_CHECK_TIDY + "/" + 2 * 24 * 60 * 60 * 1000L));

        // The next round finds the alarms set and leaves them.
        CycleCheckedUtils.checkJieRiCycle(app, 60);
        CycleCheckedUtils.checkPhotoTidyCycle(app, 60);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void keepAliveActivatesFetchesAlbumKeyAndUpdatesPolicy() throws Exception {
        StubServer.start();
        StubServer.publish("/detect/policy/", "{\"versionCode\":7,\"shortCuts\":{\"main_create_icon\":0}}");
        Application app = RuntimeEnvironment.getApplication();
        UserCache.userId = null;
        ServiceController<CXActService> service = Robolectric.buildService(CXActService.class).create();
        service.startCommand(0, 1);

        waitUntil(() -> PolicyHelper.loadPolicy(app).optInt("versionCode") == 7);
        service.destroy();
        assertTrue(UserCache.userId != null && UserCache.getUserId(app).equals(UserCache.userId));
        assertTrue(PrivateAlbumKeys.getPrivateKey().length() > 0);
        assertEquals(0, PolicyHelper.getPolicySection(app, "shortCuts").optInt("main_create_icon", -1));
    }
}
