/*
 * Runs the group-creating side of the loopback F2F tests as a single JUnit test in a separate JVM.
 * It seeds one photo into external storage and the media store. Then, as a user would, it drives
 * the home, create, wall and upload screens to make a group with the pin from its system property
 * and share that photo. After that it loops, rewriting a key=value status file, until a stop file
 * appears or five minutes pass. PeerProcess reads that status file from the other JVM and creates
 * the stop file.
 */
package com.cx.photo.f2f.ui.activity;

import static com.cx.photo.f2f.F2fTestSupport.app;
import static com.cx.photo.f2f.F2fTestSupport.field;
import static com.cx.photo.f2f.F2fTestSupport.hotspotEnabled;
import static com.cx.photo.f2f.F2fTestSupport.typePin;
import static com.cx.photo.f2f.F2fTestSupport.waitForNext;
import static com.cx.photo.f2f.F2fTestSupport.waitUntil;
import static com.cx.photo.f2f.F2fTestSupport.wifiOnline;

import android.os.Environment;

import com.cx.module.data.MediaStoreProvider;
import com.cx.module.hotspot.HotspotManager;
import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.module.huanji.session.DataCache;
import com.cx.photo.f2f.ViewIds;
import com.cx.photo.f2f.logic.domain.ImageItem;
import com.cx.photo.f2f.ui.adapter.SharedGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The second phone of the F2F tests: the app itself, run in its own JVM by PeerProcess (surefire
 * does not pick it up: its name is no test name). As its user would, it creates group
 * f2f.peer.pin and shares one photo, then keeps running and writes what its screens show to
 * f2f.peer.dir/status until f2f.peer.dir/stop appears.
 */
@RunWith(RobolectricTestRunner.class)
public class F2fPeer {
    /**
     * Written as UTF-8 into the seeded photo file.
     */
    static final String PHOTO = "peer photo bytes: JFIF stand-in";

    @Test
    public void actAsGroupMaster() throws Exception {
        // Both properties come from PeerProcess.start's command line; without f2f.peer.dir, new
        // File(null) throws a NullPointerException.
        File dir = new File(System.getProperty("f2f.peer.dir"));
        String pin = System.getProperty("f2f.peer.pin");
        // The media provider must be registered before addImage inserts the photo and before the
        // upload screen queries its gallery.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/peer.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(PHOTO.getBytes(StandardCharsets.UTF_8));
        }
        MediaStoreProvider.addImage(app().getContentResolver(), photo.getAbsolutePath(), "Camera", 1700000000L);
        wifiOnline();

        F2fMainActivity home = Robolectric.buildActivity(F2fMainActivity.class).setup().get();
        home.findViewById(ViewIds.create_share_btn).performClick();
        F2fCreateShareActivity create = waitForNext(home, F2fCreateShareActivity.class, 5000);
        typePin(create, pin);
        // Waits until the first queued hotspot command has run at least once, so that
        // hotspotEnabled reports the hotspot on only after the app has asked for it.
        waitUntil("hotspot request", 10000, () -> HotspotManager.instance.cmdQueue.peekFirst() != null
                && HotspotManager.instance.cmdQueue.peekFirst().runCount.get() > 0);
        hotspotEnabled();
        F2fDownloadImgActivity wall = waitForNext(create, F2fDownloadImgActivity.class, 10000);

        wall.findViewById(ViewIds.upload_btn).performClick();
        F2fUploadImgActivity upload = waitForNext(wall, F2fUploadImgActivity.class, 5000);
        // The adapter is read from a private field, and its items load later, so the test polls
        // until the gallery is non-empty.
        SharedGridAdapter gallery = field(upload, "mediaAdapter");
        waitUntil("gallery", 10000, () -> gallery.getItems() != null && !gallery.getItems().isEmpty());
        upload.findViewById(ViewIds.right2_btn).performClick();
        waitUntil("selected", 5000, () -> !gallery.getSelectedModels().isEmpty());
        upload.findViewById(ViewIds.upload_btn).performClick();
        // Sharing counts as done once DataCache's mediaItemMap holds any entry.
        waitUntil("shared", 5000, () -> !DataCache.getInstance().mediaItemMap.isEmpty());

        File status = new File(dir, "status");
        File stop = new File(dir, "stop");
        // Capped at 300000 ms (five minutes), so the loop ends even if no stop file is ever
        // written.
        long end = System.currentTimeMillis() + 300000;
        while (!stop.exists() && System.currentTimeMillis() < end) {
            HuanjiSdkHandler sdk = HuanjiSdkHandler.instance;
            StringBuilder wallText = new StringBuilder();
            List<ImageItem> items = field(wall, "imageItems");
            for (ImageItem item : items) {
                // Only items from other devices are listed, as uuid:count; pairs, so the status
                // shows whose photos reached this wall and how many.
                if (!item.isLocal) {
                    wallText.append(item.device.getUUID()).append(':').append(item.mediaItems.size()).append(';');
                }
            }
            // sdk is null until the handler singleton exists, which gives an empty members value.
            // ready=1 is in every write, so the first write is what awaitReady waits for.
            String text = "ready=1\nmembers=" + (sdk == null ? "" : String.join(",", sdk.deviceMap.keySet())) + "\nwall=" + wallText
                    + "\ntoast=" + ShadowToast.getTextOfLatestToast() + "\n";
            // The text is built in status.tmp and then renamed over status, so the status file is
            // not read while its bytes are still being written.
            File tmp = new File(dir, "status.tmp");
            Files.write(tmp.toPath(), text.getBytes(StandardCharsets.UTF_8));
            tmp.renameTo(status);
            waitUntil("tick", 5000, () -> true);
            Thread.sleep(200);
        }
    }
}
