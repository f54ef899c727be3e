/*
 * Runs CXLocationService under Robolectric with both location permissions granted and GPS enabled,
 * feeds it simulated fixes and records each ModuleEvent it posts on the default EventBus. fix()
 * pushes one location and drains the main looper, so the service's callbacks have run before any
 * assertion. With a geocoder shadow that answers one province and city, a fix is stored as strings
 * in the pref_location preferences and the address is posted once; without it, the first fix posts
 * a failure event.
 */
package com.cx.module.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.cx.base.module.common.event.ModuleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CXLocationServiceTest {
    /**
     * JUnit builds a new test instance for each test, so each test starts with an empty list.
     */
    private final List<ModuleEvent> events = new ArrayList<>();
    private Application app;
    private LocationManager locationManager;
    private ServiceController<CXLocationService> service;

    @Subscribe
    public void onEvent(ModuleEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Registered before the service is built, so an event posted during create or startCommand
        // is still recorded.
        EventBus.getDefault().register(this);
        service = Robolectric.buildService(CXLocationService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        service.destroy();
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Android treats a location without both wall time and elapsed-realtime time as
        // incomplete, so both are filled in.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's geocoder, answering every fix with one city. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Makes Geocoder.isPresent() answer true for the test that installs this shadow.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            return Collections.singletonList(address);
        }
    }

    /** A fix is saved and, the first time only, posted with province and city. */
    @Test
    @Config(shadows = CityGeocoder.class)
    public void firstFixSavesBroadcastsAndPostsAddress() {
        fix(22.5, 114.0);

        SharedPreferences prefs = app.getSharedPreferences("pref_location", 0);
        assertEquals("22.5", prefs.getString("latitude", null));
        assertEquals("114.0", prefs.getString("longitude", null));
        assertEquals(1, events.size());
        assertEquals(ModuleEvent.Type.NOW_ADDRESS, events.get(0).type);
        assertEquals("广东省", events.get(0).intent.getStringExtra("provinceName"));
        assertEquals("深圳市", events.get(0).intent.getStringExtra("cityName"));

        // Moves the main looper's clock on 61 seconds before the second fix; that fix still
        // overwrites the stored coordinates with 22.6, while the event count stays at 1, so the
        // address is posted only for the first fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        fix(22.6, 114.1);
        assertEquals("22.6", prefs.getString("latitude", null));
        assertEquals(1, events.size());
    }

    /** A first fix without an address posts the failure event. */
    @Test
    public void fixWithoutAddressPostsFailure() {
        fix(10.0, 20.0);

        assertEquals(1, events.size());
        // No shadow is installed here, so no address comes back; the failure event carries code
        // -1, that message and no intent.
        assertEquals(-1, events.get(0).code);
        assertEquals("定位失败", events.get(0).message);
        assertNull(events.get(0).intent);
    }
}
