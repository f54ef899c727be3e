/*
 * Robolectric test of starting a group from the home screen. A too-simple PIN is refused and
 * resets the input. An accepted PIN queues a hotspot command named F2F-<PIN> with the PIN plus
 * "0000" as its key. The photo wall opens, with this device as group master, only after the
 * hotspot-enabled broadcast arrives.
 */
package com.cx.photo.f2f.ui.activity;

import static com.cx.photo.f2f.F2fTestSupport.hotspotEnabled;
import static com.cx.photo.f2f.F2fTestSupport.typePin;
import static com.cx.photo.f2f.F2fTestSupport.waitForNext;
import static com.cx.photo.f2f.F2fTestSupport.waitUntil;
import static com.cx.photo.f2f.F2fTestSupport.wifiOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cx.module.hotspot.HotspotManager;
import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.module.huanji.model.StatusInfo;
import com.cx.photo.f2f.F2fTestSupport;
import com.cx.photo.f2f.ViewIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class F2fCreateShareActivityTest {

    @After
    public void endSession() {
        // Releases the static SDK, hotspot and data singletons left by the test.
        F2fTestSupport.tearDown();
    }

    /** A too simple PIN is refused; 4826 opens hotspot F2F-4826 and the wall opens as master. */
    @Test
    public void pinOpensHotspotAndTheWallAsMaster() {
        wifiOnline();
        F2fMainActivity home = Robolectric.buildActivity(F2fMainActivity.class).setup().get();
        home.findViewById(ViewIds.create_share_btn).performClick();
        F2fCreateShareActivity create = waitForNext(home, F2fCreateShareActivity.class, 5000);

        typePin(create, "1234");
        waitUntil("the refusal", 3000, () -> "口令过于简单，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // An input index of 0 shows the refused PIN was cleared, so the next four digits start
        // fresh.
        assertEquals(0, create.inputIndex);

        typePin(create, "4826");
        // The hotspot request has been sent once the queued command has run at least once.
        waitUntil("the hotspot request", 10000, () -> HotspotManager.instance.cmdQueue.peekFirst() != null
                && HotspotManager.instance.cmdQueue.peekFirst().runCount.get() > 0);
        StatusInfo request = (StatusInfo) HotspotManager.instance.cmdQueue.peekFirst().param.get();
        assertEquals("F2F-4826", request.message);
        // "4826" gives the SSID "F2F-4826" and the key "48260000".
        assertEquals("48260000", request.detail);
        // No screen may open before the chip reports that the hotspot is up.
        assertNull(shadowOf(create).peekNextStartedActivity());

        // This broadcast is the trigger that lets the create screen move on to the wall.
        hotspotEnabled();
        F2fDownloadImgActivity wall = waitForNext(create, F2fDownloadImgActivity.class, 10000);
        assertTrue(HuanjiSdkHandler.instance.isGroupMaster);
        assertTrue(HuanjiSdkHandler.instance.getLocalDevice().getDeviceName().endsWith("&1"));
        assertTrue(wall.findViewById(ViewIds.title) != null);
    }
}
