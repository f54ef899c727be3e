package com.cx.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.cx.base.config.ServerUrls;
import com.cx.module.data.apk.ApkInstalledManager;
import com.cx.module.launcher.parse.AppListFileWriter;
import com.cx.module.launcher.parse.LauncherFiles;
import com.cx.module.launcher.ui.NearbyHotActivity;
import com.cx.module.launcher.ui.b.ObservableStringList;
import com.cx.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NearbyHotActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The download and install managers and the request queue are rebuilt for each test's new
        // Application.
        Singletons.reset(com.cx.base.download.DownloadManager.class, com.cx.base.download.AppInstallHelper.class,
                com.cx.base.net.VolleyQueue.class);
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the private type name through reflection so the info reports "WIFI" as its type
        // name.
        Field typeName = NetworkInfo.class.getDeclaredField("mTypeName");
        typeName.setAccessible(true);
        typeName.set(wifi, "WIFI");
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Clearing the mobile entry leaves Wi-Fi as the only connected network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
    }

    /** The page's parameters as it encodes them: UTF-16 text in hex. */
    private static String hex(String text) throws Exception {
        StringBuilder out = new StringBuilder();
        // Java's "UTF-16" writes a big-endian byte-order mark first, so hex("a") is "feff0061",
        // not "0061".
        for (byte b : text.getBytes("UTF-16")) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    /**
     * Polls up to 400 rounds of 25 ms and returns the first last-loaded URL that starts with
     * prefix. Only the latest URL is checked each round, so one replaced before a check is not
     * seen. On timeout it fails with the last URL seen.
     */
    private static String waitForUrl(WebView view, String prefix) throws Exception {
        ShadowWebView shadow = shadowOf(view);
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String last = shadow.getLastLoadedUrl();
            if (last != null && last.startsWith(prefix)) {
                return last;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("never loaded " + prefix + ", last " + shadow.getLastLoadedUrl());
    }

    /** The pages the screen has shown (its back history), as the posted page starts loading. */
    private static String firstPage(NearbyHotActivity activity) throws Exception {
        // The history field is private, so it is read through reflection; the loop waits until the
        // screen records its first page.
        Field field = NearbyHotActivity.class.getDeclaredField("history");
        field.setAccessible(true);
        ObservableStringList history = (ObservableStringList) field.get(activity);
        for (int i = 0; i < 400 && history.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return history.getCount() == 0 ? null : history.get(0);
    }

    /** The plan page loads from the server; its download link fetches the APK and reports back to the page. */
    @Test
    public void planPageDownloadLinkFetchesApkAndCallsBack() throws Exception {
        // Reuses the test-resource APK so the stub serves real package bytes.
        byte[] apk = TidyMasterActivityTest.packageFile();
        StubServer.publish("/more/plan", "{\"page\":\"plan\"}");
        // Publishes release version 2 of com.example.game, the ver_code the link below sends.
        StubServer.publishRelease("com.example.game", 2, "", false, apk);

        NearbyHotActivity activity = Robolectric.buildActivity(NearbyHotActivity.class,
                new Intent(app, NearbyHotActivity.class)).setup().get();
        WebView web = (WebView) activity.findViewById(IdRes.web_view);
        assertEquals(ServerUrls.morePlanUrl, firstPage(activity));
        ShadowWebView page = shadowOf(web);

        // Every parameter value is hex-encoded UTF-16; function and elementid name the page
        // callback that should receive the result.
        String link = "addPlan://plan?action=" + hex("download") + "&pkg=" + hex("com.example.game")
                + "&apk_url=" + hex("http://downloads.example/dlfullver/?pkg=com.example.game")
                + "&app_name=" + hex("Game") + "&ver_code=" + hex("2")
                + "&function=" + hex("onApp") + "&elementid=" + hex("g1");
        // Calling the client directly stands in for the page navigating to the link.
        page.getWebViewClient().shouldOverrideUrlLoading(web, link);

        Intent install = null;
        // The installer start arrives only after the APK has downloaded, so this polls up to about
        // 10 s.
        for (int i = 0; i < 400 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The callback is a javascript: URL whose JSON must carry the element id sent in the link.
        assertTrue(waitForUrl(web, "javascript:onApp(").contains("\"elementid\":\"g1\""));
    }

    /** The download link of an installed app that has no launcher screen tells the page it is installed. */
    @Test
    public void downloadLinkOfInstalledAppWithoutLauncherCallsBack() throws Exception {
        StubServer.publish("/more/plan", "{\"page\":\"plan\"}");
        PackageInfo plain = new PackageInfo();
        plain.packageName = "com.example.plain";
        plain.applicationInfo = new ApplicationInfo();
        plain.applicationInfo.packageName = "com.example.plain";
        // Flags 0 keeps the package from counting as a system app.
        plain.applicationInfo.flags = 0;
        plain.applicationInfo.publicSourceDir = "/data/app/com.example.plain/base.apk";
        shadowOf(app.getPackageManager()).installPackage(plain);
        Field installed = ApkInstalledManager.class.getDeclaredField("sInstance");
        installed.setAccessible(true);
        // The installed-app manager holds its instance in sInstance, not the instance field
        // Singletons.reset clears, so it is cleared here and reloaded to see the new package.
        installed.set(null, null);
        ApkInstalledManager.getInstance(app).reloadInstalls();

        ActivityController<NearbyHotActivity> screen = Robolectric.buildActivity(NearbyHotActivity.class,
                new Intent(app, NearbyHotActivity.class)).setup();
        NearbyHotActivity activity = screen.get();
        WebView web = (WebView) activity.findViewById(IdRes.web_view);
        assertEquals(ServerUrls.morePlanUrl, firstPage(activity));

        // This link has no apk_url, since the package is already installed.
        String link = "addPlan://plan?action=" + hex("download") + "&pkg=" + hex("com.example.plain")
                + "&function=" + hex("onApp") + "&elementid=" + hex("g1");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);

        // Status 3 is the value the page receives for this installed app that has no launcher
        // activity.
        assertTrue(waitForUrl(web, "javascript:onApp(").contains("\"status\":3"));
        // Closing the page lets go of the link's package receiver.
        screen.pause().stop().destroy();
        // No receiver of the package-change class may remain registered with the application.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.getBroadcastReceiver()
                .getClass().getName().equals("com.cx.module.launcher.ui.b.PackageChangeReceiver")));
    }

    /** A shortcut page the server does not have shows the bundled error page. */
    @Test
    public void missingShortcutPageShowsErrorPage() throws Exception {
        // The result is unused; the type-142 file is resolved before the list is saved.
        LauncherFiles.getCacheFile(app, 142);
        // The entry's url points at a path the stub server does not publish, so the page load
        // fails.
        AppListFileWriter.saveJson(new JSONObject("{\"versionCode\":3,\"laun_create_icon_html\":[{\"on\":true,"
                + "\"subTitle\":\"Hot\",\"icon\":\"http://bs.service.example/phone/icon/hot.png\","
                + "\"url\":\"http://app.service.example/none/page\",\"mtype\":0}]}"), 142, app);

        // The title matches the entry's subTitle, and the ShortcutUtil byte 22 goes with the html
        // list.
        Intent shortcut = new Intent(app, NearbyHotActivity.class).putExtra("title", "Hot")
                .putExtra("ShortcutUtil", (byte) 22);
        NearbyHotActivity activity = Robolectric.buildActivity(NearbyHotActivity.class, shortcut).setup().get();

        waitForUrl((WebView) activity.findViewById(IdRes.web_view), "file:///android_asset/error/error.html");
    }
}
