package com.cx.tools.net;

import android.content.Context;

import com.cx.base.net.NetCallback;
import com.cx.base.net.NetDataManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * One request to a config server through the shared Volley queue; the listener gets the JSON
 * reply, or the error, with the request type it was sent with. A null params map makes a GET.
 */
public class CXHttpSimpleObj implements NetCallback {

	public interface IResponseListener {
		void parseNetWorkData(boolean isSucced, JSONObject responseObj, MyResponseError error, int requestType);
	}

	private final IResponseListener listener;
	private int requestType;

	public CXHttpSimpleObj(Context context, IResponseListener listener) {
		this.listener = listener;
	}

	/** tag: the queue tag to cancel by, or null. */
	public void request(String url, Map<String, String> params, int requestType, String tag) {
		this.requestType = requestType;
		new NetDataManager(this).sendRequest(url, params, requestType, tag);
	}

	@Override
	public void onResult(boolean success, JSONObject reponseJson, MyResponseError responseError, int requestId) {
		if (listener != null) {
			listener.parseNetWorkData(success, reponseJson, responseError, requestType);
		}
	}
}
