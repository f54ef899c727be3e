/*
 * Checks that the "more" entry of the hot screen hands off to the native recommendation list,
 * which is filled from the stub server. The test fakes a Wi-Fi connection and starts the hot
 * screen with type and method extras. It then takes the intent that screen started and builds the
 * list screen from it. After polling until the adapter has rows, it checks that only the one
 * listed app with a download URL is shown.
 */
package com.cx.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.module.launcher.ui.NearbyHotActivity;
import com.cx.module.launcher.ui.NearbyHotOldActivity;
import com.cx.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NearbyHotOldActivityTest {

    /** The tidy "more" item opens the native recommendation list, filled from the server's list. */
    @Test
    public void moreItemShowsRecommendedApps() throws Exception {
        // Rebuilds the device manager and request queue so they use this test's Application.
        Singletons.reset(LauncherDeviceManager.class, com.cx.base.net.VolleyQueue.class);
        StubServer.start();
        // Of the two entries, the second has state 2 and an empty apk_url, and the test expects it
        // not to be shown.
        StubServer.publish("/app/recomlist/plus_recoms_pho_card/", "{\"lang\":\"zh\",\"ver\":1,\"usr\":0,"
                + "\"app_count\":2,\"list\":[{\"state\":1,\"cate_id\":\"5\",\"pkg_name\":\"com.example.game\","
                + "\"app_name\":\"Game\",\"apk_url\":\"http://downloads.example/dlfullver/?pkg=com.example.game\","
                + "\"apk_size\":2048,\"apk_ver_code\":2,\"intro\":\"fun\",\"down_count\":120},"
                + "{\"state\":2,\"cate_id\":\"5\",\"pkg_name\":\"com.example.nourl\",\"app_name\":\"No url\",\"apk_url\":\"\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the private type name through reflection so the active network reports itself as
        // "WIFI".
        Field typeName = NetworkInfo.class.getDeclaredField("mTypeName");
        typeName.setAccessible(true);
        typeName.set(wifi, "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);

        // Type 1 with extra_method 1 is the combination that makes the hot screen forward to the
        // native list.
        Intent more = new Intent(app, NearbyHotActivity.class).putExtra("type", 1).putExtra("extra_method", 1);
        // Only create() runs, so the forward and finish happen in onCreate.
        NearbyHotActivity page = Robolectric.buildActivity(NearbyHotActivity.class, more).create().get();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(NearbyHotOldActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(page.isFinishing());

        // The forwarded intent is reused, so the list screen gets exactly the extras the hot
        // screen passed.
        NearbyHotOldActivity activity = Robolectric.buildActivity(NearbyHotOldActivity.class, list).setup().get();
        ListView rows = (ListView) activity.findViewById(IdRes.list);
        // Up to 400 rounds of 25 ms wait for the server list to reach the adapter.
        for (int i = 0; i < 400 && rows.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals(1, rows.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate and bind a fresh row for position
        // 0.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Game", ((TextView) row.findViewById(IdRes.tv_name)).getText().toString());
        // The list's swipe container must be visible once rows are loaded.
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.swipe_container).getVisibility());
    }
}
