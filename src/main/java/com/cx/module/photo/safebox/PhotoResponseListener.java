/*
 * Handles a successful Volley reply for one request type: after an illegal-login check it hands
 * the JSON to the matching manager parser, notifies the delete or data listener, and clears that
 * type's in-flight flag. The group list (101) is passed to PhotoGroupSyncTask on the manager's
 * executor, which clears its flag itself.
 */
package com.cx.module.photo.safebox;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.utils.ResultParser;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;

import org.json.JSONObject;

class PhotoResponseListener implements Response.Listener<JSONObject> {

	private PhotoErrorListener errorListener;
	final CloudPhotoManager manager;
	private int requestType;

	public PhotoResponseListener(CloudPhotoManager manager, int requestType) {
		this.manager = manager;
		this.requestType = requestType;
	}

	public void setErrorListener(PhotoErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public void onResponse(JSONObject response) {
		LogHelper.logInfo(manager.TAG, "responseCode request:" + requestType + ",use time:" + (System.currentTimeMillis() - manager.requestStartTime) + "ms");
		// A null reply is ignored.
		if (response != null) {
			if (manager.checkIllegalLogin(response)) {
				LogHelper.logInfo(manager.TAG, "JsonRequestCenter,illegal login!!!");
				if (errorListener != null) {
					// An illegal login becomes a synthetic 505 error sent through the error
					// listener, so the caller sees a failure and the type's flag is cleared there;
					// groupRequesting is also cleared here.
					com.android.volley.NetworkResponse networkResponse = new com.android.volley.NetworkResponse(505, null, null, false);

					VolleyError volleyError = new VolleyError(networkResponse);
					errorListener.onErrorResponse(volleyError);
					manager.groupRequesting.set(false);
				}
			} else if (requestType == 101) {
				// ！！！同步比较耗时
				manager.getExecutor().submit(new PhotoGroupSyncTask(this, response));
			} else if (requestType == 111) {
				manager.handleDeleteResult(response.toString(), 111);
				manager.deleteGroupRunning.set(false);
			} else if (requestType == 112) {
				ArrayList<ImagesModel> images = manager.parseImageList(response.toString());
				// images may be null or empty; either way it is delivered as a successful result.
				manager.notifyDataStatus(manager.dataListener, 112, 2, true, images);
				manager.subListRequesting.set(false);
			} else if (requestType == 113) {
				manager.handleDeleteResult(response.toString(), 113);
				manager.delSubListRunning.set(false);
			} else if (requestType == 114 || requestType == 115) {
				// The flag is cleared before parsing, so a callback fired from handleAuthResponse
				// can already start a new auth request.
				manager.authRunning.set(false);
				manager.handleAuthResponse(response.toString(), requestType);
			} else if (requestType == 116) {
				manager.verifyAreaRunning.set(false);
				Result r = ResultParser.parseResult(response.toString(), String.class);
				manager.notifyDataStatus(manager.dataListener, 116, 2, true, r);
			} else if (requestType == 117) {
				manager.photoLoginRunning.set(false);
				Result r = ResultParser.parseResult(response.toString(), BankUserInfo.class);
				// A 200 code delivers the parsed Result; any other code is reported as a status.
				if (r.code == 200) {
					manager.notifyDataStatus(manager.dataListener, 117, 2, true, r);
				} else {
					manager.notifyDataStatus(manager.dataListener, 117, 1, r.code);
				}
			}
		}
	}
}
