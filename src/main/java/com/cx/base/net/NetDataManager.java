/*
 * Wraps one caller callback around Volley. It builds a MapParamRequest with itself as both the
 * success and the error listener, queues it on the shared VolleyQueue, and turns each outcome into
 * a single onResult call. A success passes the JSON through. A failure passes a MyResponseError
 * built from the HTTP status, or from NetErrorUtil's code when there is no response.
 */
package com.cx.base.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cx.base.CXApplication;
import com.cx.tools.log.LogHelper;
import com.cx.tools.net.MyResponseError;

import java.util.Map;

import org.json.JSONObject;

/**
 * 网络数据管理
 */
public class NetDataManager implements Response.ErrorListener, Response.Listener<JSONObject> {
	private NetCallback callback;
	/**
	 * Both callbacks report this stored id, so it is the id of the latest request made through
	 * this instance.
	 */
	private int requestId;

	public NetDataManager(NetCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogHelper.logInfo("NetDataManager",
				"onErrorResponse---->"
						+ error
						+ ",Response statusCode---->"
						+ ((error.networkResponse != null) ? error.networkResponse.statusCode
								: "null"));
		String errorMessage = NetErrorUtil.getErrorMessage(error,CXApplication.appContext);
		if (callback != null) {
			MyResponseError responseError =null;
			if(error!=null&&error.networkResponse!=null){
				responseError =new MyResponseError(error.networkResponse.statusCode, errorMessage);
			}else{
				responseError =new MyResponseError(NetErrorUtil.getErrorCode(error), errorMessage);
			}
			callback.onResult(false, null, responseError, requestId);
		}
	}

	public void requestWithTimeout(String url,
			Map<String, String> requestParam, int requestID,int timeout,String tag) {
		requestId = requestID;
		Request<JSONObject> request = new MapParamRequest(url,
				this,
				this, requestParam);
		// 只在超时大于15秒时使用自定义重试策略
		if(timeout>15000){
			request.setRetryPolicy(new DefaultRetryPolicy(timeout, 0,
	                1f));
		}
		LogHelper.logInfo("NetDataManager", "request url=" + url
				+ ",paramters=" + requestParam);
		VolleyQueue.getInstance(CXApplication.appContext).addToQueueWithTag(request,tag);
	}
	
	public void sendRequest(String url, Map<String, String> requestParam, int requestID,String tag) {
		requestWithTimeout(url, requestParam, requestID,0,tag);
	}

	@Override
	public void onResponse(JSONObject response) {
		LogHelper.logInfo("NetDataManager", "onResponse  response=" + response);
		if (callback != null) {
			callback.onResult(true, response, null, requestId);
		}
	}

}
