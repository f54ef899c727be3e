/*
 * Builds PhotoSearchGroupActivity with a "strategy" extra over a MediaStore that is emptied before
 * each test, then reads its adapter's groups, mostly as the sorted "title=count" text that
 * groups() makes. PhotoTestSupport.addPhoto stores each photo at noon of a given date. The local
 * addPhoto also writes a latitude and longitude into the photo's MediaStore row, and the
 * DeviceGeocoder shadow answers reverse lookups from fixed thresholds, so the location strategies
 * give fixed results. Results show up only after the main looper is idled, so each check polls
 * through waitUntil, which fails the test if the condition never holds. Opening a group also sets
 * the static PhotoSearchGroupActivity.selectedGroup, which the detail screen reads.
 */
package com.cx.module.photo.ui;

import static com.cx.module.photo.ui.PhotoTestSupport.emptyStorage;
import static com.cx.module.photo.ui.PhotoTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.ListView;

import com.cx.module.data.media.ImagesDbDao;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.services.CXLocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/**
 * Searching the photos by a strategy of the grid's filter pop-ups, and opening one group. The
 * city, nearby and address strategies read the photos' GPS positions from MediaStore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoSearchGroupTest.DeviceGeocoder.class)
public class PhotoSearchGroupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's geocoder: north of 25° is Shanghai (Pudong east of 121.49° E), south of it Shenzhen. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Reports a geocoder as present, so code that checks Geocoder.isPresent before a reverse
         * lookup goes on to call getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores maxResults and always returns a single address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(latitude > 25 ? "上海市" : "深圳市");
            // The longitude test is strict: (31.24, 121.49) gives 上海市 and 黄浦区, because 121.49 is
            // not above 121.49, while (31.24, 121.50) gives 浦东新区.
            address.setSubLocality(latitude <= 25 ? "南山区" : longitude > 121.49 ? "浦东新区" : "黄浦区");
            return Collections.singletonList(address);
        }
    }

    /** A photo whose MediaStore row carries the GPS position of its EXIF. */
    private void addPhoto(String name, double latitude, double longitude) throws Exception {
        // The date is fixed, so only the position differs between the photos in the location
        // tests.
        long id = PhotoTestSupport.addPhoto(name, 2016, 5, 1);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.LATITUDE, latitude);
        values.put(MediaStore.Images.Media.LONGITUDE, longitude);
        // Updates the row whose id addPhoto returned, so the position is stored on that photo and
        // no other.
        app.getContentResolver().update(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), values, null, null);
    }

    private PhotoSearchGroupActivity search(int strategy) {
        Intent search = new Intent(app, PhotoSearchGroupActivity.class).putExtra("strategy", strategy);
        return Robolectric.buildActivity(PhotoSearchGroupActivity.class, search).setup().get();
    }

    /** The listed groups as "title=count", in sorted order. */
    private static String groups(PhotoSearchGroupActivity activity) {
        // The TreeSet sorts by UTF-16 code units and drops duplicate entries. "100公里以内" sorts
        // before "1公里以内" because '0' comes before '公'. Two groups with the same title and count
        // would show as one entry.
        TreeSet<String> shown = new TreeSet<>();
        // With no adapter yet, the result is empty, so conditions such as !groups(a).isEmpty()
        // keep polling.
        for (int i = 0; activity.adapter != null && i < activity.adapter.getCount(); i++) {
            ImgSearchGroup group = activity.adapter.getGroup(i);
            shown.add(group.title + "=" + group.size());
        }
        return String.join(" ", shown);
    }

    @Before
    public void freshStorage() throws Exception {
        // Clears the search database singleton, the scan service and MediaStore, so photos from an
        // earlier test do not leak into this one.
        emptyStorage();
    }

    @Test
    public void festivalSearchGroupsPhotosAndOpensAGroup() throws Exception {
        // Two photos fall on October 1 in different years and one falls on October 2. Only the two
        // October 1 photos form a group, so the expected result is one group of size 2.
        PhotoTestSupport.addPhoto("n1.jpg", 2015, 10, 1);
        PhotoTestSupport.addPhoto("n2.jpg", 2016, 10, 1);
        PhotoTestSupport.addPhoto("x.jpg", 2016, 10, 2);

        // The festival item of the time pop-up carries strategy 1.
        PhotoSearchGroupActivity activity = search(1);
        // Waits only until some group shows, then asserts that there is exactly one.
        waitUntil(() -> activity.adapter != null && activity.adapter.getCount() > 0);
        assertEquals(1, activity.adapter.getCount());
        ImgSearchGroup national = activity.adapter.getGroup(0);
        assertEquals("国庆节", national.title);
        assertEquals(2, national.size());

        ListView list = activity.findViewById(ViewIds.listview);
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoSearchGroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("国庆节", detail.getStringExtra("TITLE"));

        PhotoSearchGroupDetailActivity shown = Robolectric.buildActivity(PhotoSearchGroupDetailActivity.class, detail).setup().get();
        waitUntil(() -> shown.adapter != null && shown.adapter.getImages().size() == 2);
        // Checks identity, not equality: the detail screen works on the same group object the list
        // held.
        assertTrue(PhotoSearchGroupActivity.selectedGroup == national);
    }

    /** In a group's detail: select mode, select all, then "add to" a group and collect them. */
    @Test
    public void detailAddsAllItsPhotosToAGroupAndCollectsThem() throws Exception {
        PhotoTestSupport.addPhoto("n1.jpg", 2015, 10, 1);
        PhotoTestSupport.addPhoto("n2.jpg", 2016, 10, 1);
        PhotoSearchGroupActivity activity = search(1);
        waitUntil(() -> activity.adapter != null && activity.adapter.getCount() == 1);
        shadowOf((ListView) activity.findViewById(ViewIds.listview)).performItemClick(0);
        PhotoSearchGroupDetailActivity detail = Robolectric.buildActivity(PhotoSearchGroupDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil(() -> detail.adapter != null && detail.adapter.getImages().size() == 2);
        detail.findViewById(ViewIds.cancel).performClick();
        detail.findViewById(ViewIds.tv_select_all).performClick();
        // Waits for the detail's running flag as well as both selections, so the clicks that
        // follow act on a finished selection.
        waitUntil(() -> detail.running.get() && detail.adapter.getSelectedPaths().size() == 2);

        detail.findViewById(ViewIds.ll_add_to).performClick();
        // The move screen is only started, not built. The test checks the static selection, which
        // holds both photos.
        assertEquals(PhotoLoveGroup4MoveActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, PhotoLoveGroup4MoveActivity.selectedImages.size());
        detail.findViewById(ViewIds.ll_collection).performClick();
        // After "collection", both photos count as private in ImagesDbDao.
        waitUntil(() -> ImagesDbDao.queryByPrivacy(app.getContentResolver(), "private").size() == 2);
    }

    /** The solar-term, year and shooting-mode strategies group the same photos each their own way; a 3:1 photo is also a panorama. */
    @Test
    public void solarTermYearAndShootingModeSearches() throws Exception {
        PhotoTestSupport.addPhoto("winter.jpg", 2015, 12, 22);
        PhotoTestSupport.addPhoto("qingming.jpg", 2016, 4, 4);
        PhotoTestSupport.addPhoto("wide.jpg", 2016, 5, 3);
        // Overwrites wide.jpg with a 300x100 PNG, a 3:1 image. The other files hold only 64 zero
        // bytes.
        ImageIO.write(new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB), "png", new File(app.getExternalFilesDir(null), "wide.jpg"));
        List<String> shown = new ArrayList<>();
        // Strategies 2, 5 and 9 run in this order, and the expected text joins their results with
        // " | ". For the year search, the winter photo falls in 2015 and the other two fall in
        // 2016.
        for (int strategy : new int[]{2, 5, 9}) {
            PhotoSearchGroupActivity activity = search(strategy);
            waitUntil(() -> !groups(activity).isEmpty());
            shown.add(groups(activity));
        }
        assertEquals("冬至=1 清明=1 | 2015年=1 2016年=2 | 全景=1 横拍=1 竖拍=2", String.join(" | ", shown));
    }

    /** Two Shanghai spots farther apart than one cluster are merged under the city the geocoder names. */
    @Test
    public void citySearchListsTheGeocodedCities() throws Exception {
        addPhoto("bund.jpg", 31.24, 121.49);
        addPhoto("zoo.jpg", 31.19, 121.36);
        addPhoto("sz.jpg", 22.54, 114.06);
        // Strategy 7 is the one the city item of the location pop-up passes.
        PhotoSearchGroupActivity activity = search(7);
        // Bund and zoo differ by about 0.05° of latitude and 0.13° of longitude, yet the geocoder
        // names both 上海市. Shenzhen lies south of 25°.
        waitUntil(() -> groups(activity).equals("上海市=2 深圳市=1"));
    }

    /** Without a stored position the screen starts the location service; its first GPS fix groups by distance. */
    @Test
    public void nearbySearchGroupsByDistanceFromTheFirstFix() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Grants fine location and enables GPS, so the location service can listen to the GPS
        // provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        addPhoto("near.jpg", 31.2345, 121.4750);
        addPhoto("far.jpg", 31.50, 121.47);
        PhotoSearchGroupActivity activity = search(8);
        // A non-null receiver shows that the screen has registered for location updates before the
        // service starts.
        waitUntil(() -> activity.locationReceiver != null);
        // Starts the service with flags 0 and start id 1, as the platform does on a first start.
        Robolectric.buildService(CXLocationService.class).create().startCommand(0, 1);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        // By the platform's rules, a Location without a time and an elapsed-realtime stamp is
        // incomplete, so both are set.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(fix);
        // near.jpg is 0.0041° of latitude and 0.0013° of longitude from the fix, about 0.47 km, so
        // it falls within 1 km. far.jpg is about 0.27° of latitude away, roughly 30 km, so it
        // falls within 100 km.
        waitUntil(() -> groups(activity).equals("100公里以内=1 1公里以内=1"));
    }

    /** Each photo goes into the group of its own district, the geocoder's answer for its position. */
    @Test
    public void addressSearchGroupsEachPhotoUnderItsDistrict() throws Exception {
        addPhoto("bund.jpg", 31.24, 121.48);
        addPhoto("square.jpg", 31.23, 121.47);
        addPhoto("tower.jpg", 31.24, 121.50);
        PhotoSearchGroupActivity activity = search(10);
        // Longitudes 121.48 and 121.47 are not above 121.49, so they give 黄浦区=2. 121.50 is above
        // it, so it gives 浦东新区=1.
        waitUntil(() -> groups(activity).equals("浦东新区=1 黄浦区=2"));
    }
}
