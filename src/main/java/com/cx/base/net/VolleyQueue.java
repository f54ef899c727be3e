/*
 * Process-wide holder of one Volley RequestQueue. The queue is created lazily on first use with a
 * disk cache in a "CXvolley" folder under the app cache directory and a HurlStack transport, then
 * started. Requests enter through addToQueue or addToQueueWithTag.
 */
package com.cx.base.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class VolleyQueue {
	private Context context;
	private static volatile VolleyQueue instance = null;

	private RequestQueue requestQueue = null;

	private VolleyQueue(Context context) {
		this.context = context;
	}

	/**
	 * Double-checked locking on the volatile field; the context from the first call is kept and
	 * later context arguments are ignored.
	 */
	public static VolleyQueue getInstance(Context context) {
		if (instance == null) {
			synchronized (VolleyQueue.class) {
				if (instance == null) {
					instance = new VolleyQueue(context);
				}
			}
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			File cacheDir = new File(context.getCacheDir(), "CXvolley");
			try {
				String networkUserAgent = "";
				String packageName = context.getPackageName();
				PackageInfo info = context.getPackageManager().getPackageInfo(
						packageName, 0);
				networkUserAgent = packageName + "/" + info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {

			}
			HurlStack stack = new HurlStack();
			BasicNetwork network = new BasicNetwork(
					stack);
			requestQueue = new RequestQueue(
					new DiskBasedCache(cacheDir), network);
			requestQueue.start();
		}
		return requestQueue;
	}

	public <T> void addToQueue(Request<T> request) {
		// A null request is skipped without creating the queue.
		if (request != null) {
			getRequestQueue().add(request);
		}
	}

	public <T> void addToQueueWithTag(Request<T> mRequest, String tag) {
		// An empty or null tag leaves the request untagged; a tag lets a caller cancel the group
		// with RequestQueue.cancelAll.
		if (!TextUtils.isEmpty(tag)) {
			mRequest.setTag(tag);
		}
		addToQueue(mRequest);
	}
}
