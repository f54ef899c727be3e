/*
 * Carries one document's path, names, size, modification time and md5 across a Parcel;
 * writeToParcel writes six fields in an order that DocAnalysisDataCreator reads back in the same
 * order.
 */
package com.cx.module.data.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for document analysis data.
 */
final class DocAnalysisData implements Parcelable {
    public static final Parcelable.Creator<DocAnalysisData> CREATOR = new DocAnalysisDataCreator();

    /**
     * Not written to the Parcel, so an unparceled copy always starts with false.
     */
    public boolean selected = false;
    public String filePath;
    public String fileName;
    public String title;
    public long length;
    public long lastModified;
    public String md5;

    public DocAnalysisData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Omits fileName, title and md5, printing only the flag, path, size and modification time
        // separated by commas.
        return String.format("%b,%s,%d,%d", this.selected, this.filePath, length, lastModified);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeString(title);
        dest.writeLong(length);
        dest.writeLong(lastModified);
        dest.writeString(md5);
    }
}
