package com.cx.module.huanji.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media category that the server offers to check: its type key and its name.
 */
public class CheckItem implements Parcelable {
	public int type;
	public String name;

	public CheckItem() {
	}

	CheckItem(Parcel in) {
		type = in.readInt();
		name = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(name);
	}

	public static final Parcelable.Creator CREATOR = new CheckItemCreator();
}
