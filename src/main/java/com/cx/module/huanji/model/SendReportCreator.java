/*
 * Rebuilds SendReport objects from a Parcel by calling SendReport's Parcel constructor, and builds
 * typed arrays. Because it implements the raw Creator type, newArray returns the SendReport[] as
 * Object[].
 */
package com.cx.module.huanji.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SendReportCreator implements Parcelable.Creator {

	@Override
	public SendReport createFromParcel(Parcel source) {
		return readSendReport(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newSendReportArray(size);
	}
	
	/**
	 * 创建一个SendReport的数组
	 * @param size 数组大小
	 * @return SendReport数组
	 */
	public SendReport[] newSendReportArray(int size){
		return new SendReport[size];
	}
	
	/**
	 * 读取SendReport对象
	 * @param source Parcel对象
	 * @return SendReport对象
	 */
	public SendReport readSendReport(Parcel source){
		return new SendReport(source);
	}

}
