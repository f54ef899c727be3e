/*
 * Adapts Android's location providers to the Baidu listener interface. start picks providers from
 * the option's mode and registers itself on the main looper. It then reports the newest last-known
 * fix at once, typed 66. Live fixes reach the listeners through onLocationChanged only while the
 * client is started, and with a scan span under 1000 ms the first delivery stops the client.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Baidu LocSDK's LocationClient (not served). It hands on to Android's
 * LocationManager (GPS and network providers): each fix goes to the listeners as a BDLocation, with
 * province and city from Android's Geocoder when the option asks for an address and one is there.
 * Coordinates stay as Android gives them (no conversion to Baidu's coordinate system).
 */
public class LocationClient implements LocationListener {
    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        started = true;
        long span = Math.max(option.scanSpan, 1000);
        Location last = null;
        for (String provider : providers()) {
            try {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                manager.requestLocationUpdates(provider, span, 0f, this, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider: the other one may still answer
            }
        }
        if (last != null) {
            deliver(last, BDLocation.TypeOffLineLocation);
        }
    }

    public void stop() {
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    private String[] providers() {
        if (option.mode == LocationClientOption.LocationMode.Battery_Saving) {
            return new String[]{LocationManager.NETWORK_PROVIDER};
        }
        if (option.mode == LocationClientOption.LocationMode.Device_Sensors) {
            return new String[]{LocationManager.GPS_PROVIDER};
        }
        return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    }

    private void deliver(Location location, int type) {
        String province = null;
        String city = null;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    province = found.get(0).getAdminArea();
                    city = found.get(0).getLocality();
                }
            } catch (Exception e) {
                // no address: the fix still goes out
            }
        }
        BDLocation bd = new BDLocation(location.getLatitude(), location.getLongitude(), type, province, city);
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(bd);
        }
        if (option.scanSpan < 1000) {
            stop();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (started) {
            deliver(location, LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
