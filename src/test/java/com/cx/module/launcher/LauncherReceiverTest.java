/*
 * Checks the chain that starts with the app's shortcut broadcast. The receiver fetches the
 * shortcut list from the stub server and stores it as cache type 142. It then sends the launcher
 * an INSTALL_SHORTCUT broadcast for the listed app. The test polls first for the cache file and
 * then for the broadcast, letting the main looper run between sleeps.
 */
package com.cx.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cx.module.launcher.parse.LauncherFiles;
import com.cx.module.launcher.ui.LaunDLAppActivity;
import com.cx.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherReceiverTest {

    /**
     * Scans every broadcast the app has sent and returns the first with the install-shortcut
     * action, or null if none was sent.
     */
    private static Intent shortcutBroadcast(Application app) {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                return sent;
            }
        }
        return null;
    }

    /** The shortcut broadcast fetches the shortcut list and asks the launcher for the app's shortcut. */
    @Test
    public void shortcutIntentCreatesShortcutFromServerList() throws Exception {
        // Both the cache manager and the request queue are rebuilt, so neither keeps an earlier
        // test's context.
        Singletons.reset(LauncherCacheManager.class, com.cx.base.net.VolleyQueue.class);
        StubServer.start();
        StubServer.publish("/shortcut/list/", "{\"versionCode\":3,\"laun_create_icon_app\":[{\"on\":true,"
                + "\"subTitle\":\"Game Box\",\"icon\":\"http://bs.service.example/phone/icon/game.png\","
                + "\"pkg\":\"com.example.game\",\"url\":\"http://downloads.example/dlfullver/?pkg=com.example.game\"}]}");
        Application app = RuntimeEnvironment.getApplication();

        // Setting the package makes the broadcast go only to receivers in this app.
        app.sendBroadcast(new Intent("com.cx.launcher.shortcut.intent").setPackage(app.getPackageName()));
        // Up to 400 rounds of 25 ms, about 10 s, wait for the list to reach disk; the sleeps give
        // background work time while idle() drains main-thread posts.
        for (int i = 0; i < 400 && !LauncherFiles.getCacheFile(app, 142).exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Intent shortcut = null;
        for (int i = 0; i < 400 && shortcut == null; i++) {
            // idleFor also moves the fake clock 100 ms a round, so posts delayed on the main
            // looper come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            shortcut = shortcutBroadcast(app);
        }

        assertNotNull(shortcut);
        assertEquals("Game Box", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut must open the download-app screen, not the listed package directly.
        assertEquals(LaunDLAppActivity.class.getName(), target.getComponent().getClassName());
        // An icon extra shows the icon from the list was loaded and attached.
        assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
    }
}
