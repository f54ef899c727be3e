/*
 * Holds one media file's path, size, modification time and display name plus a checked selection
 * flag, and writes itself to a Parcel that MediaAnalysisCreator reads back.
 */
package com.cx.module.data.media;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaAnalysisData implements Parcelable {

	/**
	 * Never written to the parcel, so a parceled copy always starts unchecked.
	 */
	public boolean checked = false;
	public String path;
	public long size;
	public long lastModified;
	public String displayName;

	public static final Creator<MediaAnalysisData> CREATOR = new MediaAnalysisCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	public MediaAnalysisData() {

	}

	@Override
	public String toString() {
		// displayName is left out of this text.
		return String.format("%b,%s,%d,%d", checked, path, size, lastModified);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
		dest.writeLong(size);
		dest.writeLong(lastModified);
		dest.writeString(displayName);
	}

}
