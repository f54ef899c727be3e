/*
 * Rebuilds MediaItem objects from a Parcel through MediaItem's Parcel constructor, and allocates
 * MediaItem arrays for the Parcelable framework.
 */
package com.cx.module.huanji.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaItemCreator implements Parcelable.Creator<MediaItem> {

	@Override
	public MediaItem createFromParcel(Parcel source) {
		return new MediaItem(source);
	}

	@Override
	public MediaItem[] newArray(int size) {
		return new MediaItem[size];
	}
}
