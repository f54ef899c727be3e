/*
 * Handles location callbacks for CXLocationServiceUnable. The first callback unregisters further
 * updates and reports the fix through notifyLocation. The service is then stopped ten seconds
 * later by a StopServiceTask posted on the service's handler.
 */
package com.cx.base.services;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.cx.tools.log.LogHelper;

class LocationUpdateListener implements LocationListener {

	final CXLocationServiceUnable locationService;

	LocationUpdateListener(CXLocationServiceUnable locationService) {
		this.locationService = locationService;
	}

	@Override
	public void onLocationChanged(Location receivedLocation) {

		// Unregisters after the first callback and clears pending handler work, so only the stop
		// task posted below remains queued.
		locationService.locationManager.removeUpdates(this);
		locationService.handler.removeCallbacksAndMessages(null);

		if (receivedLocation != null) {
			// The first non-null fix is stored and reported; once lastLocation is set, only GPS
			// fixes are reported, and lastLocation is not replaced.
			if (locationService.lastLocation == null) {
				locationService.lastLocation = receivedLocation;
				locationService.notifyLocation(receivedLocation);
			} else {
				if (LocationManager.GPS_PROVIDER.equals(receivedLocation
						.getProvider())) {
					locationService.notifyLocation(receivedLocation);
				}
			}
		}

		// Stops the service 10000 ms after any callback, including one with a null location.
		locationService.handler.postDelayed(new StopServiceTask(this),
				10000L);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Only logs the last known location of the newly enabled provider; nothing is stored.
		Location location = locationService.locationManager
				.getLastKnownLocation(provider);
		LogHelper.logInfoArgs("fan",
				new Object[] { "location="
						+ (location == null ? "null" : location.toString()) });
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
