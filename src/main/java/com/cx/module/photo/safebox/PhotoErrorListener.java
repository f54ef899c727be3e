/*
 * Turns a failed Volley request into the failure notice for its request type and clears that
 * type's in-flight flag, so the same request can be made again. The group list (101) reports
 * through an EventBus event, deletes (111, 113) through the delete listener, and the other types
 * through the data listener as a status callback.
 */
package com.cx.module.photo.safebox;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cx.base.module.common.event.ModuleEvent.Type;
import com.cx.base.net.NetErrorUtil;
import com.cx.tools.log.LogHelper;

class PhotoErrorListener implements Response.ErrorListener {
	final CloudPhotoManager manager;
	private int requestType;

	public PhotoErrorListener(CloudPhotoManager manager, int requestType) {
		this.manager = manager;
		this.requestType = requestType;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogHelper.logInfo(manager.TAG, "onErrorResponse-->" + error + "," + requestType);
		// The VolleyError becomes one integer code for the event or callback;
		// PhotoResponseListener also calls this with a synthetic 505 response on illegal login.
		int errorCode = NetErrorUtil.getErrorCode(error);
		if (requestType == 101) {
			manager.postEvent(Type.REQUEST_CLOUD_PHOTO_LIST, errorCode, "");
			// 异常复位
			manager.groupRequesting.set(false);
		} else if (requestType == 111) {
			manager.notifyDeleteStatus(errorCode, 111);
			manager.deleteGroupRunning.set(false);
		} else if (requestType == 112) {
			manager.notifyDataStatus(manager.dataListener, 112, 1, errorCode);
			manager.subListRequesting.set(false);
		} else if (requestType == 113) {
			manager.notifyDeleteStatus(errorCode, 113);
			manager.delSubListRunning.set(false);
		} else if (requestType == 114 || requestType == 115) {
			manager.notifyDataStatus(manager.dataListener, requestType, 1, errorCode);
			manager.authRunning.set(false);
		} else if (requestType == 116) {
			manager.verifyAreaRunning.set(false);
			manager.notifyDataStatus(manager.dataListener, 116, 1, errorCode);
		} else if (requestType == 117) {
			manager.photoLoginRunning.set(false);
			manager.notifyDataStatus(manager.dataListener, 117, 1, errorCode);
		}
	}

}
