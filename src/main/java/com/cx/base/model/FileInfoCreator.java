/*
 * Rebuilds FileInfo objects from a Parcel by reading fields in exactly the order
 * FileInfo.writeToParcel writes them, assigning the protected fields directly from within the same
 * package; fields not in the parcel keep the defaults of the no-argument constructor.
 */
package com.cx.base.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FileInfoCreator implements Parcelable.Creator {
	public FileInfo readFileInfo(Parcel parcel) {
		FileInfo info = new FileInfo();
		info.mFileID = parcel.readString();
		info.mFileName = parcel.readString();
		info.mPath = parcel.readString();
		int typeCode = parcel.readInt();
		// An unrecognised code becomes IMAGE through Type.toType rather than throwing.
		info.mType = FileInfo.Type.toType(typeCode);
		info.mSize = parcel.readLong();
		info.mContentCount = parcel.readInt();
		info.mOtherAttribute = parcel.readInt();
		info.mGroup = parcel.readString();
		info.mLastModified = parcel.readLong();
		return info;
	}
	
	public FileInfo[] newFileInfoArray(int size) {
		return new FileInfo[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFileInfo(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newFileInfoArray(size);
	}
}
