package com.cx.photo.f2f;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.GridView;

import com.cx.module.hotspot.HotspotManager;
import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.module.huanji.session.DataCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the F2F screens the way a user and the phone's Wi-Fi would: the Wi-Fi chip's reports
 * (hotspot up, scan results, joined network) are the broadcasts the system sends, over
 * Robolectric's Wi-Fi shadows. Peers meet on 127.0.0.1.
 */
public final class F2fTestSupport {
    private F2fTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper in step with real time until the condition holds. */
    public static void waitUntil(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitUntil("time", ms + 5000, () -> System.currentTimeMillis() >= end);
    }

    /** The phone is on an ordinary Wi-Fi network (the app's own checks read this). */
    public static void wifiOnline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    /** Types the PIN on the screen's number pad. */
    public static void typePin(Activity screen, String pin) {
        GridView pad = (GridView) screen.findViewById(ViewIds.keybord_grid);
        for (char c : pin.toCharArray()) {
            int pos = c == '0' ? 10 : c - '1';
            pad.performItemClick(pad.getAdapter().getView(pos, null, pad), pos, pos);
        }
    }

    /** The Wi-Fi chip reports that the hotspot is up. */
    public static void hotspotEnabled() {
        app().sendBroadcast(new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_ENABLED));
    }

    /** The Wi-Fi chip reports a scan that found these networks. */
    public static void scanFound(String... ssids) {
        WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = new ArrayList<>();
        int i = 0;
        for (String ssid : ssids) {
            ScanResult r = new ScanResult();
            r.SSID = ssid;
            r.BSSID = "02:00:00:00:00:0" + (i++);
            r.capabilities = "[WPA2-PSK-CCMP][ESS]";
            r.level = -40;
            r.frequency = 2437;
            results.add(r);
        }
        shadowOf(wm).setScanResults(results);
        app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    /** The phone is now connected to the network named ssid. */
    public static void joinedNetwork(String ssid) {
        WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = new WifiInfo.Builder()
                .setSsid(ssid.getBytes(StandardCharsets.UTF_8)).setNetworkId(1).build();
        shadowOf(wm).setConnectionInfo(info);
        wifiOnline();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The screen the activity started last, built and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T waitForNext(Activity from, Class<T> type, long timeoutMs) {
        final Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " to start", timeoutMs, () -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && type.getName().equals(i.getComponent().getClassName());
        });
        return next(from, type);
    }

    /** Taps the button labelled 确定 (confirm) in the dialog shown last. */
    public static void confirmDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (int id : new int[]{com.cx.base.IdRes.btn_confirm, com.cx.base.IdRes.btn_confirm_neutral,
                com.cx.base.IdRes.btn_cancel}) {
            android.widget.TextView button = (android.widget.TextView) dialog.findViewById(id);
            if (button != null && button.getVisibility() == android.view.View.VISIBLE
                    && app().getString(F2fStringIds.confirm).contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        fail("no confirm button");
    }

    /** Reads a field of one of the app's screens (what the screen shows). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Ends the F2F session the tests left behind (singletons, server thread, sockets). */
    public static void tearDown() {
        if (HuanjiSdkHandler.instance != null) {
            HuanjiSdkHandler.instance.destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        HuanjiSdkHandler.instance = null;
        if (HotspotManager.instance != null) {
            try {
                HotspotManager.instance.destroy();
            } catch (RuntimeException e) {
                // already released with the session
            }
            HotspotManager.instance = null;
        }
        DataCache.instance = null;
    }
}
