/*
 * Base for a typed HTTP call: each subclass supplies the request parameters, and the constructor
 * captures the response type from the subclass declaration.
 */
package com.cx.module.huanji.hjclient.net;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpBean<T> implements Serializable {
	private Type responseClass;

	@SuppressWarnings("unchecked")
	protected HttpBean() {
		// Reads the first type argument of the direct superclass, so class FooBean extends
		// HttpBean<Foo> stores Foo; a subclass that extends HttpBean raw makes the cast throw
		// ClassCastException.
		this.setResponseClass(((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0]);
	}

	public abstract HttpRequestBean getHttpRequestBean();

	protected void callBack(HttpResponseBean<T> responseBean) {
	}

	public Type getResponseClass() {
		return responseClass;
	}

	public void setResponseClass(Type responseClass) {
		this.responseClass = responseClass;
	}
}
