/*
 * Receiver passed to HttpClientUtil.request for either a result or a failure message.
 */
package com.cx.module.huanji.hjclient.net;

public interface ResponseCallback<T> {
	void onFailure(String message);

	void onResponse(ResultHolder<T> result);
}
