/*
 * Holds one fixed location and carries it across intents by writing its five fields to a parcel
 * and reading them back in the same order.
 */
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Baidu LocSDK's BDLocation (not served): latitude, longitude, location type (61 GPS,
 * 161 network, 66 offline/last known), province and city. Parcelable, as the app passes it in an
 * intent.
 */
public class BDLocation implements Parcelable {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    final double latitude;
    final double longitude;
    final int locType;
    final String province;
    final String city;

    BDLocation(double latitude, double longitude, int locType, String province, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.province = province;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeInt(locType);
        out.writeString(province);
        out.writeString(city);
    }

    public static final Parcelable.Creator<BDLocation> CREATOR = new Parcelable.Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in.readDouble(), in.readDouble(), in.readInt(), in.readString(), in.readString());
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
