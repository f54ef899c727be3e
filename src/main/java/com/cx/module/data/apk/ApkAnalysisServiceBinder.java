/*
 * Exposes ApkAnalysisService through the binder stub, returning an analyzed APK as raw parcel
 * bytes or returning whatever string saveApkIconFromPath produces for the path.
 */
package com.cx.module.data.apk;

import android.os.Parcel;

import com.cx.module.data.model.ApkModel;

public class ApkAnalysisServiceBinder extends ApkAnalysisServiceRemoteStub {

	final ApkAnalysisService service;
	
	public ApkAnalysisServiceBinder (ApkAnalysisService service) {
		this.service = service;
	}

	@Override
	public byte[] getBinaryData(String path) {
		// The bytes come from Parcel.marshall, so a reader must unmarshall them and read fields in
		// the order ApkModel.writeToParcel wrote them.
		ApkModel model = this.service.analyzeApk(path);
		Parcel parcel = Parcel.obtain();
		model.writeToParcel(parcel, 0);
		byte[] array = parcel.marshall();
		parcel.recycle();
		return array;
	}
	
	@Override
	public String getStringData(String path ) {
		return this.service.saveApkIconFromPath(path);
	}

}
