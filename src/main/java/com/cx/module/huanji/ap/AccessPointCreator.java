/*
 * Parcelable creator for AccessPoint: createFromParcel and newArray delegate to typed helpers that
 * rebuild an entry through the Parcel constructor or allocate an AccessPoint array of the
 * requested size.
 */
package com.cx.module.huanji.ap;

import android.os.Parcel;
import android.os.Parcelable;

final class AccessPointCreator implements Parcelable.Creator {
    public AccessPoint createAccessPoint(Parcel in) {
        return new AccessPoint(in);
    }

    public AccessPoint[] newAccessPointArray(int size) {
        return new AccessPoint[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createAccessPoint(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newAccessPointArray(size);
    }
}
