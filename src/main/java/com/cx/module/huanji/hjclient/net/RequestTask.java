/*
 * Task that performs one HttpBean call, passing its bean, URL and captured response type to
 * HttpClientUtil.execute on a pool thread.
 */
package com.cx.module.huanji.hjclient.net;

import java.lang.reflect.Type;

final class RequestTask extends HttpTask {
	final HttpBean bean;
	final Type type;
	final String url;

	RequestTask(ResponseCallback callback, HttpBean bean, String url,
			Type type) {
		super(callback);

		this.bean = bean;
		this.url = url;
		this.type = type;
	}

	@Override
	protected HttpResponseBean doInBackground() {
		return HttpClientUtil.execute(this.bean, this.url, this.type);

	}
}
