package com.cx.module.photo.db.entry;

/**
 * district and imgId stay null and 0 until the caller assigns them.
 */
public class GeoPoint {
	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double latitude;
	public double longitude;
	public String district;
	public long imgId;

}
