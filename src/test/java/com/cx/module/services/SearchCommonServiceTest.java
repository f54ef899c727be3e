/*
 * Drives SearchCommonService, taken through getInstance, against a MediaStoreProvider registered
 * under the media authority on mounted external storage. photo() writes a real PNG under
 * DCIM/Camera, and await() installs a ScanListener that counts down a latch, starts the common or
 * the location scan and fails unless the callback comes within 30 seconds. The tests check the
 * search database through PhotoSearchDbHelper: date tags and MD5 of scanned photos, records
 * dropped when their folder is deleted, a listener replaced inside the callback, and the location
 * table's coordinate filter. Records can outlive a test, so assertions look for given paths rather
 * than counts.
 */
package com.cx.module.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.provider.MediaStore;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.Md5Utils;
import com.cx.module.data.MediaStoreProvider;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.LocationMidd;
import com.cx.module.photo.db.entry.SearchMiddCommon;
import com.cx.tools.utils.HuanjiStorage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;
import android.os.Environment;
import android.os.FileObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SearchCommonServiceTest {
    /**
     * A copy-on-write list, so an event added from another thread while the test loops over the
     * list cannot throw ConcurrentModificationException.
     */
    private final List<ModuleEvent> events = new CopyOnWriteArrayList<>();
    private Application app;
    private SearchCommonService service;

    @Subscribe
    public void onEvent(ModuleEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Routes MediaStore queries made through the content resolver to this provider, so scans
        // read the images the tests add.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        EventBus.getDefault().register(this);
        service = SearchCommonService.getInstance();
        // the scans the application started wait for nothing here; let them end first
        for (int i = 0; i < 100 && !(service.commonPending && service.locationPending); i++) {
            // Polls up to 100 times at 50 ms, about five seconds, until both pending flags are
            // set; if they never are, the test goes on anyway.
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private File photo(String name, int width, int height) throws Exception {
        File dir = new File(HuanjiStorage.getExternalStorageDir(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        // Writes a blank in-memory image of the given size as a real PNG, so the file has bytes to
        // hash.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private void await(boolean common) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // The listener is set before the scan starts, so even a scan that ends at once reports to
        // it.
        ScanListener listener = done::countDown;
        if (common) {
            service.setCommonListener(listener);
            service.startCommonScan();
        } else {
            service.setLocationListener(listener);
            service.startLocationScan();
        }
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    /** New media-store photos get their date tags and MD5 in the search database. */
    @Test
    public void commonScanAnalysesNewPhotos() throws Exception {
        File wide = photo("wide.png", 300, 100);
        Calendar taken = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so the time is exactly noon in the
        // default time zone.
        taken.clear();
        taken.set(2024, Calendar.MAY, 20, 12, 0, 0);
        // The media store keeps dates in seconds, hence the division by 1000.
        MediaStoreProvider.addImage(app.getContentResolver(), wide.getAbsolutePath(), "Camera",
                taken.getTimeInMillis() / 1000);

        await(true);

        SearchMiddCommon found = null;
        for (SearchMiddCommon common : PhotoSearchDbHelper.getInstance().queryAllCommons()) {
            if (wide.getAbsolutePath().equals(common.path)) {
                found = common;
            }
        }
        assertNotNull(found);
        assertEquals(2024, found.yearTag);
        // Month tags are the year times 100 plus the 1-based month: Calendar.MAY is 4, yet May
        // 2024 gives 202405.
        assertEquals(202405, found.monthTag);
        assertEquals(Md5Utils.md5File(wide), found.fileMD5);
        boolean refreshed = false;
        for (ModuleEvent event : events) {
            refreshed |= event.type == ModuleEvent.Type.NEED_PHOTO_REFRESH;
        }
        assertTrue(refreshed);
    }

    /** Deleting a folder under the watched storage root drops the search records of the photos in it. */
    @Test
    public void deletedFolderLeavesNoSearchRecords() throws Exception {
        // Saved as a scan saves it. Image id 0 leaves the scan's id marker, which outlives the
        // test in the helper's database, unchanged.
        SearchMiddCommon gone = new SearchMiddCommon(0, photo("gone.png", 100, 100).getAbsolutePath(), 1716206400L, null);
        PhotoSearchDbHelper.getInstance().saveCommons(new ArrayList<>(Collections.singletonList(gone)));
        // Confirms the record is present before the deletion, so the final check shows a change.
        assertTrue(commonPaths().contains(gone.path));

        // As the watcher the service starts on the storage root hears a folder's deletion.
        new DeletionObserver(HuanjiStorage.getExternalStoragePath())
                .onEvent(FileObserver.DELETE | 0x40000000 /* IN_ISDIR */, "DCIM");

        assertTrue(!commonPaths().contains(gone.path));
    }

    private List<String> commonPaths() {
        List<String> paths = new ArrayList<>();
        // null when the table is empty
        List<SearchMiddCommon> commons = PhotoSearchDbHelper.getInstance().queryAllCommons();
        // Treats a null result as no records.
        for (SearchMiddCommon common : commons == null ? new ArrayList<SearchMiddCommon>() : commons) {
            paths.add(common.path);
        }
        return paths;
    }

    /** A screen that becomes the listener while the last one hears of the scan's end gets a scan and a callback. */
    @Test
    public void listenerSetAsAScanEndsIsToldOfItsOwnScan() throws Exception {
        CountDownLatch told = new CountDownLatch(1);
        ScanListener next = told::countDown;
        // The first listener, called at the end of the first scan, makes next the listener and
        // starts another scan; the latch falls only if that scan ends and reports to next.
        ScanListener first = () -> {
            service.setCommonListener(next);
            service.startCommonScan();
        };
        service.setCommonListener(first);
        service.startCommonScan();
        assertTrue(told.await(10, TimeUnit.SECONDS));
        // Keeps first strongly reachable until here, so garbage collection cannot reclaim it while
        // the scans are running, whatever reference the service holds.
        java.lang.ref.Reference.reachabilityFence(first);
    }

    /** Only photos with a real position reach the location table. */
    @Test
    public void locationScanKeepsPhotosWithCoordinates() throws Exception {
        File placed = photo("placed.png", 100, 100);
        File nowhere = photo("nowhere.png", 100, 100);
        addWithPosition(placed, 22.5, 114.0);
        // Coordinates of 0,0 count as no position, so this photo must stay out of the location
        // table.
        addWithPosition(nowhere, 0, 0);

        await(false);

        List<String> paths = new ArrayList<>();
        for (LocationMidd midd : PhotoSearchDbHelper.getInstance().queryAllLocationMidds()) {
            paths.add(midd.path);
        }
        assertTrue(paths.contains(placed.getAbsolutePath()));
        assertTrue(!paths.contains(nowhere.getAbsolutePath()));
    }

    private void addWithPosition(File file, double latitude, double longitude) {
        long id = MediaStoreProvider.addImage(app.getContentResolver(), file.getAbsolutePath(), "Camera", 1716206400L);
        ContentValues values = new ContentValues();
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        // addImage takes no coordinates, so they are set afterwards on the row with the returned
        // id.
        app.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, "_id=?",
                new String[]{String.valueOf(id)});
    }
}
