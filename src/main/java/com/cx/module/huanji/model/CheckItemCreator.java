/*
 * Rebuilds CheckItem objects from a Parcel by handing the Parcel to CheckItem's own Parcel
 * constructor, and allocates CheckItem arrays of a requested size.
 */
package com.cx.module.huanji.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements the raw Parcelable.Creator type, so newArray is declared to return Object[]. The
 * typed CheckItem[] that the helper builds is returned through that signature.
 */
final class CheckItemCreator implements Parcelable.Creator {

	@Override
	public CheckItem createFromParcel(Parcel source) {
		return readCheckItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newCheckItemArray(size);
	}
	
	/**
	 * 读取CheckItem
	 * @param source Parcel对象
	 * @return CheckItem对象
	 */
	public CheckItem readCheckItem(Parcel source) {
		return new CheckItem(source);
	}
	
	/**
	 * 创建一个CheckItem数组
	 * @param size 数组大小
	 * @return CheckItem数组
	 */
	public CheckItem[] newCheckItemArray(int size) {
		return new CheckItem[size];
	}

}
