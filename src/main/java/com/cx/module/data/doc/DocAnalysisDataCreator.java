/*
 * Rebuilds DocAnalysisData objects from a Parcel and allocates typed arrays for Android's
 * Parcelable machinery; both overridden methods delegate to these public helpers.
 */
package com.cx.module.data.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class DocAnalysisDataCreator implements Parcelable.Creator<DocAnalysisData> {
    @Override
    public DocAnalysisData createFromParcel(Parcel source) {
        return readDocAnalysisData(source);
    }

    public DocAnalysisData readDocAnalysisData(Parcel source) {
        // Reads the six fields in the order writeToParcel wrote them, since Parcel values are
        // positional; selected is not stored and keeps its default false.
        DocAnalysisData data = new DocAnalysisData();
        data.filePath = source.readString();
        data.fileName = source.readString();
        data.title = source.readString();
        data.length = source.readLong();
        data.lastModified = source.readLong();
        data.md5 = source.readString();
        return data;
    }

    @Override
    public DocAnalysisData[] newArray(int size) {
        return newDocAnalysisDataArray(size);
    }

    /**
     * @param size the array size
     * @return an array of {@code DocAnalysisData} with the given size
     */
    public DocAnalysisData[] newDocAnalysisDataArray(int size) {
        return new DocAnalysisData[size];
    }
}
