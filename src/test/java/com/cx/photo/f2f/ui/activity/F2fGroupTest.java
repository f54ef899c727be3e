/*
 * Two-process tests of face-to-face sharing. @BeforeClass starts a PeerProcess that runs as group
 * master with PIN 2580, and every test joins it through joinGroup. joinGroup goes home, then join,
 * then types the PIN, rescans until the connect command runs, and reports the join so the wall
 * opens. Tests then drive the member's screens and check results through the peer's status map and
 * the files in the F2F photo folder. The peer lives for the whole class, except in the sharing
 * test, which restarts it; endSession clears this side's singletons after each test.
 */
package com.cx.photo.f2f.ui.activity;

import static com.cx.photo.f2f.F2fTestSupport.app;
import static com.cx.photo.f2f.F2fTestSupport.confirmDialog;
import static com.cx.photo.f2f.F2fTestSupport.field;
import static com.cx.photo.f2f.F2fTestSupport.joinedNetwork;
import static com.cx.photo.f2f.F2fTestSupport.scanFound;
import static com.cx.photo.f2f.F2fTestSupport.typePin;
import static com.cx.photo.f2f.F2fTestSupport.waitForNext;
import static com.cx.photo.f2f.F2fTestSupport.waitUntil;
import static com.cx.photo.f2f.F2fTestSupport.wifiOnline;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cx.base.model.Device;
import com.cx.module.data.MediaStoreProvider;
import com.cx.module.hotspot.HotspotManager;
import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.module.huanji.model.Cmd;
import com.cx.module.huanji.model.MediaItem;
import com.cx.module.huanji.session.DataCache;
import com.cx.photo.f2f.F2fStringIds;
import com.cx.photo.f2f.F2fTestSupport;
import com.cx.photo.f2f.F2fWifiShadow;
import com.cx.photo.f2f.ViewIds;
import com.cx.photo.f2f.logic.domain.ImageItem;
import com.cx.photo.f2f.ui.adapter.SharedGridAdapter;
import com.cx.tools.utils.HuanjiStorage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Face-to-face sharing between two phones: this JVM is the member that joins, the F2fPeer JVM is
 * the group master (PIN 2580) sharing one photo. Both run the app's own server and client on
 * 127.0.0.1 and find each other through the SSDP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = F2fWifiShadow.class)
public class F2fGroupTest {
    /**
     * Shared by the peer and joinGroup; the group's SSID is "F2F-" followed by this PIN.
     */
    private static final String PIN = "2580";
    /**
     * Static, so one peer process serves all tests; the sharing test swaps in a new one.
     */
    private static PeerProcess peer;

    @BeforeClass
    public static void startPeer() throws Exception {
        // Runs once, before any test, so each test finds the peer already started.
        peer = PeerProcess.start(PIN);
    }

    @AfterClass
    public static void stopPeer() {
        // Null if the start threw, in which case there is nothing to stop.
        if (peer != null) {
            peer.stop();
        }
    }

    /**
     * JUnit makes a new instance for each test, so this is that test's start time; downloaded()
     * uses it to ignore older files.
     */
    private final long startedAt = System.currentTimeMillis();

    @After
    public void endSession() {
        F2fTestSupport.tearDown();
    }

    /** Home, join, PIN; the phone's scan finds F2F-2580 and joins it; the photo wall opens. */
    static F2fDownloadImgActivity joinGroup() {
        // Blocks until the peer is ready, so its group is there to be found.
        peer.awaitReady();
        wifiOnline();
        F2fMainActivity home = Robolectric.buildActivity(F2fMainActivity.class).setup().get();
        home.findViewById(ViewIds.add_share_btn).performClick();
        F2fAddShareActivity add = waitForNext(home, F2fAddShareActivity.class, 5000);
        typePin(add, PIN);
        // Holds the time of the last scan, which the lambda updates.
        long[] lastScan = {0};
        waitUntil("the join to F2F-" + PIN, 20000, () -> {
            Cmd<Object> head = HotspotManager.instance.cmdQueue.peekFirst();
            // The join has begun once the head of the queue is a connect command that has run; no
            // more scans are needed.
            if (head != null && head.cmdType == HotspotManager.CMD_CONNECT_AP && head.runCount.get() > 0) {
                return true;
            }
            // Scans are reported only while the screen is not connecting, and at most every 500
            // ms.
            if (!add.connecting.get() && System.currentTimeMillis() - lastScan[0] > 500) {
                lastScan[0] = System.currentTimeMillis();
                scanFound("HomeWifi", "F2F-" + PIN);
            }
            return false;
        });
        // Reporting the connection completes the join; the wall is the next screen.
        joinedNetwork("F2F-" + PIN);
        return waitForNext(add, F2fDownloadImgActivity.class, 10000);
    }

    /**
     * Reads the wall's private list through reflection and returns the first group not marked
     * local. It returns null until the peer's photos have arrived.
     */
    static ImageItem peerGroup(F2fDownloadImgActivity wall) {
        List<ImageItem> items = field(wall, "imageItems");
        for (ImageItem item : items) {
            if (!item.isLocal) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void joinedMemberSeesAndDownloadsThePeersPhoto() throws Exception {
        F2fDownloadImgActivity wall = joinGroup();
        // The peer shares exactly one photo, so its group holds one item.
        waitUntil("the peer's shared photo on the wall", 30000, () -> peerGroup(wall) != null);
        assertEquals(1, peerGroup(wall).mediaItems.size());
        // The wall's request ran on a pool thread; the screen's own thread keeps its priority.
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, Process.getThreadPriority(Process.myTid()));

        // The taps on right_btn and then upload_btn start the download, and downloaded() is polled
        // for the complete file.
        wall.findViewById(ViewIds.right_btn).performClick();
        wall.findViewById(ViewIds.right_btn).performClick();
        wall.findViewById(ViewIds.upload_btn).performClick();
        waitUntil("the downloaded photo", 20000, () -> downloaded() != null);
        // The file must match F2fPeer.PHOTO byte for byte, as UTF-8.
        assertArrayEquals(F2fPeer.PHOTO.getBytes(StandardCharsets.UTF_8), Files.readAllBytes(downloaded().toPath()));
    }

    /** My photo shared from the wall reaches the peer; deleting it in my shares takes it off the peer's wall. */
    @Test
    public void sharedPhotoReachesThePeerAndDeletingItTakesItBack() throws Exception {
        // Registering the provider under "media" gives the gallery a source that holds the photo
        // added below.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/member.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("member photo".getBytes(StandardCharsets.UTF_8));
        }
        // Registers the file written above, so the upload screen's gallery lists it.
        MediaStoreProvider.addImage(app().getContentResolver(), photo.getAbsolutePath(), "Camera", 1700000001L);
        // A peer that met earlier members may still retry one that left; on loopback its address
        // and port are now this phone's, so that retry could take my photo under the old name.
        peer.stop();
        // The new peer has met no earlier members (see the comment above).
        peer = PeerProcess.start(PIN);
        F2fDownloadImgActivity wall = joinGroup();
        // The peer's status names members by UUID, so this value is used to find my entries.
        String me = HuanjiSdkHandler.instance.getLocalDevice().getUUID();

        wall.findViewById(ViewIds.upload_btn).performClick();
        F2fUploadImgActivity upload = waitForNext(wall, F2fUploadImgActivity.class, 5000);
        // The adapter is read through reflection, so the test can see which photos are loaded and
        // picked.
        SharedGridAdapter gallery = field(upload, "mediaAdapter");
        waitUntil("the gallery", 10000, () -> gallery.getItems() != null && !gallery.getItems().isEmpty());
        // The wait below confirms this tap picked the photo before upload_btn shares it.
        upload.findViewById(ViewIds.right2_btn).performClick();
        waitUntil("my photo picked", 5000, () -> !gallery.getSelectedModels().isEmpty());
        upload.findViewById(ViewIds.upload_btn).performClick();
        // The peer listed it from my own server (/getimgpaths) and shows it on its wall.
        waitUntil("the peer showing my photo", 30000, () -> !DataCache.getInstance().devImagePaths.isEmpty()
                && peer.status().getOrDefault("wall", "").contains(me + ":1;"));

        // The group-settings path leads to "my shares", where the shared photo can be deleted.
        wall.findViewById(ViewIds.right2_btn).performClick();
        F2fSettingActivity settings = waitForNext(wall, F2fSettingActivity.class, 5000);
        settings.findViewById(ViewIds.share_photo_lay).performClick();
        F2fMyUploadActivity mine = waitForNext(settings, F2fMyUploadActivity.class, 5000);
        // Delete stays off until a photo is picked.
        waitUntil("delete off while nothing is picked", 5000, () -> !mine.findViewById(ViewIds.delete_btn).isEnabled());
        mine.findViewById(ViewIds.right_btn).performClick();
        waitUntil("my photo picked to delete", 5000, () -> !mine.adapter.getSelectedModels().isEmpty());
        mine.findViewById(ViewIds.delete_btn).performClick();
        // Deleting asks first; confirmDialog taps the confirm button.
        confirmDialog();
        // The peer has dropped the photo once no wall entry starts with my UUID and a colon.
        waitUntil("the peer dropping my photo", 30000,
                () -> !peer.status().getOrDefault("wall", "").contains(me + ":"));
    }

    @Test
    public void settingsCountMembersAndLeavingTellsThePeerAndClosesTheScreens() throws Exception {
        F2fDownloadImgActivity wall = joinGroup();
        String me = HuanjiSdkHandler.instance.getLocalDevice().getUUID();
        // My side counts one other device (the master), while the peer lists me among its members.
        waitUntil("the master and me in one group", 30000, () -> HuanjiSdkHandler.instance.deviceMap.size() == 1
                && peer.status().getOrDefault("members", "").contains(me));
        wall.findViewById(ViewIds.right2_btn).performClick();
        F2fSettingActivity settings = waitForNext(wall, F2fSettingActivity.class, 5000);
        // Non-digits are stripped, so any label around the count passes; 2 counts me and the
        // master.
        assertEquals("2", ((TextView) settings.findViewById(ViewIds.group_count_tv)).getText().toString().replaceAll("\\D", ""));

        settings.findViewById(ViewIds.group_info_lay).performClick();
        F2fDeviceListActivity members = waitForNext(settings, F2fDeviceListActivity.class, 5000);
        GridView grid = (GridView) members.findViewById(ViewIds.device_grid);
        // The member grid has one cell for each of the two devices.
        assertEquals(2, grid.getAdapter().getCount());

        settings.findViewById(ViewIds.exit_share_btn).performClick();
        confirmDialog();
        // The peer reports my leaving as a toast, which its status carries.
        waitUntil("the peer told that I left", 30000,
                () -> peer.status().getOrDefault("toast", "").contains("已退出群组"));
        // Leaving must close the wall, the settings and the member list.
        waitUntil("every F2F screen closed", 10000,
                () -> wall.isFinishing() && settings.isFinishing() && members.isFinishing());
    }

    /** A peer's "more" page lists its photos and downloads the picked ones. */
    @Test
    public void morePageDownloadsFromOnePeer() throws Exception {
        F2fDownloadImgActivity wall = joinGroup();
        waitUntil("the peer's shared photo on the wall", 30000, () -> peerGroup(wall) != null);
        // Opens the "more" page for the peer's group directly, without a tap on the wall.
        wall.openMoreActivity(peerGroup(wall));
        F2fDownloadMoreActivity more = waitForNext(wall, F2fDownloadMoreActivity.class, 5000);
        GridView grid = (GridView) more.findViewById(ViewIds.img_grid);
        assertEquals(1, grid.getAdapter().getCount());
        more.findViewById(ViewIds.right2_btn).performClick();
        // The pick is confirmed by the wait below, not by the taps.
        more.findViewById(ViewIds.right2_btn).performClick();
        waitUntil("the photo picked", 5000, () -> !more.adapter.getSelectedModels().isEmpty());
        more.findViewById(ViewIds.download_btn).performClick();
        waitUntil("the downloaded photo", 20000, () -> downloaded() != null);
    }

    /** Four photos picked together on the "more" page are saved as four files. */
    @Test
    public void morePageKeepsEachPickedPhoto() {
        F2fDownloadImgActivity wall = joinGroup();
        waitUntil("the peer's shared photo on the wall", 30000, () -> peerGroup(wall) != null);
        ImageItem group = peerGroup(wall);
        // Adds copies 2 to 4 with distinct ids and paths, so the page holds four items that must
        // each become a file.
        for (int i = 2; i <= 4; i++) {
            MediaItem copy = new MediaItem();
            copy.id = String.valueOf(i);
            copy.setPath(group.mediaItems.getFirst().getPath() + "&copy=" + i);
            group.mediaItems.add(copy);
        }
        wall.openMoreActivity(group);
        F2fDownloadMoreActivity more = waitForNext(wall, F2fDownloadMoreActivity.class, 5000);
        more.findViewById(ViewIds.right2_btn).performClick();
        more.findViewById(ViewIds.right2_btn).performClick();
        waitUntil("the photos picked", 5000, () -> more.adapter.getSelectedModels().size() == 4);
        File dir = HuanjiStorage.getF2fPhotoDir(app());
        // The folder may not exist yet; the count before the download is taken so only the new
        // files count.
        int before = dir.exists() ? dir.list().length : 0;
        more.findViewById(ViewIds.download_btn).performClick();
        // Four new files show that each picked photo was saved.
        waitUntil("four downloaded photos", 20000, () -> dir.list().length == before + 4);
    }

    /** The SDK reports members gone offline through onDeviceAdded: another member leaving keeps the peer's "more" page open. */
    @Test
    public void morePageStaysWhenAnotherMemberGoesOffline() {
        F2fDownloadImgActivity wall = joinGroup();
        waitUntil("the peer's shared photo on the wall", 30000, () -> peerGroup(wall) != null);
        wall.openMoreActivity(peerGroup(wall));
        F2fDownloadMoreActivity more = waitForNext(wall, F2fDownloadMoreActivity.class, 5000);
        Device other = new Device();
        other.setUUID("another-member");
        // A device with another UUID reports as gone; the page must stay open and keep the peer's
        // photo.
        more.onDeviceAdded(Collections.singletonList(other));
        assertFalse(more.isFinishing());
        assertEquals(1, ((GridView) more.findViewById(ViewIds.img_grid)).getAdapter().getCount());
    }

    /** The photo downloaded to the F2F folder since the test began, if complete. */
    private File downloaded() {
        // listFiles gives null when the folder is missing, which counts as nothing downloaded.
        File[] files = HuanjiStorage.getF2fPhotoDir(app()).listFiles();
        if (files != null) {
            for (File f : files) {
                // The 2 s margin allows for coarse file times; a file counts only once its length
                // equals F2fPeer.PHOTO.length().
                if (f.lastModified() >= startedAt - 2000 && f.length() == F2fPeer.PHOTO.length()) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The phone drops off the group's hotspot: the tip says so and confirming leaves the group. */
    @Test
    public void leavingTheGroupsWifiShowsTheOfflineTip() {
        F2fDownloadImgActivity wall = joinGroup();
        // Runs the looper for 500 ms before the switch, so the wall settles on the group first.
        F2fTestSupport.pump(500);
        // Joining another network is how the phone leaves the group's hotspot.
        joinedNetwork("HomeWifi");
        waitUntil("the offline tip", 10000, () -> field(wall, "tipDialog") != null);
        // The offline tip must be the dialog shown last, so confirmDialog acts on it.
        assertTrue(ShadowDialog.getLatestDialog() == field(wall, "tipDialog"));
        confirmDialog();
        // Confirming the tip leaves the group and closes the wall.
        waitUntil("the F2F screens to close", 10000, wall::isFinishing);
    }

    /** The offline tip went away when the master was seen again; the master ending the group then says so. */
    @Test
    public void masterEndingTheGroupAfterAnOfflineTipShowsItsOwnTip() {
        F2fDownloadImgActivity wall = joinGroup();
        // The master's device is copied before the phone goes offline, so it can be reported again
        // below.
        waitUntil("the master in my group", 30000, () -> HuanjiSdkHandler.instance.deviceMap.size() == 1);
        List<Device> master = new ArrayList<>(HuanjiSdkHandler.instance.deviceMap.values());
        joinedNetwork("HomeWifi");
        waitUntil("the offline tip", 10000, () -> field(wall, "tipDialog") != null);
        // Seeing the master again makes the wall drop its offline tip.
        wall.onDevicesUpdated(master);
        // The master's event with "0" must show the exit-group tip; exactly one view in the latest
        // dialog carries that text.
        wall.onEvent(master.get(0).getUUID(), "0");
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found,
                wall.getString(F2fStringIds.f2f_exit_group_tips), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
