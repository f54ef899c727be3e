/*
 * Resolves a "latitude:longitude" key to a place name on whatever thread runs it, and reports back
 * through a Handler. run parses the key, lookup asks the platform Geocoder for a single address,
 * and send posts the name together with the key so the receiver can match the answer to its
 * request.
 */
package com.cx.module.photo.data.group;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cx.base.CXApplication;

import java.util.List;
import java.util.Locale;

/**
 * Looks up the city of a "latitude:longitude" key with the platform geocoder. The handler gets
 * message 0 with query_model (the key) and query_district (the city), or message 2 on failure.
 */
public class ReverseGeocodeTask implements Runnable {

	private final String key;
	private final Handler handler;

	public ReverseGeocodeTask(String key, Handler handler) {
		this.key = key;
		this.handler = handler;
	}

	static String lookup(double latitude, double longitude, boolean city) {
		try {
			// Any exception from the Geocoder is swallowed and gives null, as does an empty
			// address list.
			List<Address> addresses = new Geocoder(CXApplication.context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				// With city true the locality is used, falling back to the admin area; with false
				// the sub-locality, falling back to the locality.
				String name = city ? address.getLocality() : address.getSubLocality();
				if (TextUtils.isEmpty(name)) {
					name = city ? address.getAdminArea() : address.getLocality();
				}
				return name;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	static void send(Handler handler, Bundle data, String district) {
		// A null or empty name picks message 2, otherwise 0; query_district is put either way, so
		// it can be null.
		Message msg = handler.obtainMessage(TextUtils.isEmpty(district) ? 2 : 0);
		data.putString("query_district", district);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public void run() {
		String district = null;
		String[] parts = key.split(":");
		// A key that does not split into exactly two parts, or whose numbers don't parse, skips
		// the lookup and is reported as message 2.
		if (parts.length == 2) {
			try {
				district = lookup(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), true);
			} catch (NumberFormatException e) {
				district = null;
			}
		}
		Bundle data = new Bundle();
		data.putString("query_model", key);
		send(handler, data, district);
	}
}
