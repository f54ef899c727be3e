/*
 * Rebuilds ApkModel objects from a Parcel for Android's Parcelable machinery; both interface
 * methods delegate to helpers, and ApkModel's Parcel constructor does all the reading.
 */
package com.cx.module.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ApkModelCreator implements Parcelable.Creator {
    public ApkModel parseApk(Parcel in) {
        return new ApkModel(in);
    }

    public ApkModel[] newApkArray(int size) {
        return new ApkModel[size];
    }

    @Override
    public ApkModel createFromParcel(Parcel source) {
        return parseApk(source);
    }

    @Override
    public ApkModel[] newArray(int size) {
        return newApkArray(size);
    }
}
