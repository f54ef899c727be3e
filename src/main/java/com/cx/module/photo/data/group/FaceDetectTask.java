package com.cx.module.photo.data.group;

import android.os.Bundle;
import android.os.Handler;

import com.cx.module.data.model.ImagesModel;

/**
 * Looks up the address of one image from its coordinates. The handler gets message 0 with
 * query_model (the image) and query_district (the address), or message 2 on failure.
 */
public class FaceDetectTask implements Runnable {

	private final ImagesModel model;
	private final Handler handler;

	public FaceDetectTask(ImagesModel model, Handler handler) {
		this.model = model;
		this.handler = handler;
	}

	@Override
	public void run() {
		String district = ReverseGeocodeTask.lookup(model.latitude, model.longitude, false);
		Bundle data = new Bundle();
		data.putSerializable("query_model", model);
		ReverseGeocodeTask.send(handler, data, district);
	}
}
