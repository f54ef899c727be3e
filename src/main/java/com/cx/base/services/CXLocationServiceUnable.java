/*
 * Deprecated service that reports the device location. onCreate picks the best enabled provider
 * for fine accuracy at low power and reports its last known fix; onStartCommand registers GPS and
 * network listeners built with this service. Each reported fix is written to the "pref_location"
 * preferences and sent by local broadcast under the action
 * "com.cx.base.services.CXLocationService.location_notify" with extra "location". onCreate must
 * run before the other callbacks, which Android guarantees, because it sets locationManager and
 * prefsEditor.
 */
package com.cx.base.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.cx.base.CXService;
import com.cx.tools.log.LogHelper;

/**
 * 接收定位通知
 * 
 * <br>
 * 
 * 接收广播的action:  com.cx.base.services.CXLocationService.location_notify
 * 
 * 
 */
@Deprecated
public class CXLocationServiceUnable extends CXService {
	// 输出最新地址
	final void notifyLocation(Location loc) {
		// A null location means no provider or no cached fix; nothing is saved or broadcast then.
		if (loc == null)
			return;
		LogHelper.logInfoArgs("fan", tag + "--> notifyWithLoc()="
				+ loc.getLatitude() + "," 
				+ loc.getLongitude());
		this.saveLocation(loc);
		Intent intent = new Intent("com.cx.base.services.CXLocationService.location_notify");
		intent.putExtra("location", loc);
		// LocalBroadcastManager delivers only to receivers registered inside this app's process.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	private LocationUpdateListener gpsListener;
	private LocationUpdateListener networkListener;
	LocationManager locationManager;
	private SharedPreferences.Editor prefsEditor;
	Location lastLocation;
	Handler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogHelper.logInfoArgs("fan", tag + "--> onCreate() ");
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			LogHelper.logThrowable("fan", tag + "--> onCreate() ", null);
			stopSelf();
		}
		this.prefsEditor = getSharedPreferences("pref_location",
				Context.MODE_PRIVATE).edit();

		// 启动服务时，即执行定位功能，加入最优provider的动态控制功能
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// Passing true limits the choice to enabled providers; the result is null when none fits.
		String providerString = locationManager.getBestProvider(criteria, true);
		Location loc = providerString == null ? null
				: locationManager.getLastKnownLocation(providerString);
		this.notifyLocation(loc);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogHelper.logInfoArgs("fan", tag + "--> onDestroy() ");
		locationManager.removeUpdates(gpsListener);
		locationManager.removeUpdates(networkListener);
		locationManager = null;
		networkListener = null;
		gpsListener = null;
		prefsEditor = null;
		lastLocation = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogHelper.logInfoArgs("fan", tag + "--> onStartCommand() ");
		// Listeners are created once and reused, so repeated starts re-register the same objects,
		// which replaces their earlier request parameters.
		if (gpsListener == null)
			gpsListener = new LocationUpdateListener(this);
		if (networkListener == null)
			networkListener = new LocationUpdateListener(this);
		if (null != locationManager.getProvider(LocationManager.GPS_PROVIDER)) {
			// GPS updates are limited to at least 1000 ms and 50 m apart; network updates below
			// use 10 ms and 1 m.
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 1000, 50, gpsListener);
		}
		if (null != locationManager
				.getProvider(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 10, 1, networkListener);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void saveLocation(Location location) {
		prefsEditor.putString("provider", location.getProvider());
		// Coordinates are stored as decimal strings, e.g. 39.9 becomes "39.9", and commit writes
		// them synchronously.
		prefsEditor.putString("latitude", "" + location.getLatitude());
		prefsEditor.putString("longitude", "" + location.getLongitude());
		prefsEditor.commit();
	}

}
