/*
 * Rebuilds MediaAnalysisData objects from a Parcel; createFromParcel and newArray only delegate to
 * readData and newAnalysisArray.
 */
package com.cx.module.data.media;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaAnalysisCreator implements Parcelable.Creator<MediaAnalysisData> {

	public MediaAnalysisData readData(Parcel in) {
		MediaAnalysisData data = new MediaAnalysisData();

		// Reads in the same order writeToParcel writes (path, size, lastModified, displayName);
		// checked is not carried, so a rebuilt object stays unchecked.
		data.path = in.readString();
		data.size = in.readLong();
		data.lastModified = in.readLong();
		data.displayName = in.readString();
		return data;
	}

	public MediaAnalysisData[] newAnalysisArray(int size) {
		return new MediaAnalysisData[size];
	}

	@Override
	public MediaAnalysisData createFromParcel(Parcel source) {
		return readData(source);
	}

	@Override
	public MediaAnalysisData[] newArray(int size) {
		return newAnalysisArray(size);
	}

}
