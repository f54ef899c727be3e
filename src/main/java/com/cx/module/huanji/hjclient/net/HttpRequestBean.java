/*
 * Holds the parameters and method of one HTTP call, either as a key/value map or as two
 * index-paired lists, which HttpClientUtil reads to build a query string or form body.
 */
package com.cx.module.huanji.hjclient.net;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HttpRequestBean implements Serializable {
	private List<String> paramNames;
	private List<String> paramVules;
	private Map<String, String> paramList;
	/**
	 * 0, the default, and any value other than 1 send a POST; 1 sends a GET.
	 */
	private int httpMethod = 0;

	public HttpRequestBean() {

	}

	public HttpRequestBean(List<String> paramNames, List<String> paramVules) {
		super();
		this.paramNames = paramNames;
		this.paramVules = paramVules;
	}

	public HttpRequestBean(Map<String, String> paramList) {
		this.paramList = paramList;
	}

	public int getHttpMethod() {
		return httpMethod;
	}

	public Map<String, String> getParamList() {
		return paramList;
	}

	public List<String> getParamNames() {
		return paramNames;
	}

	public List<String> getParamVules() {
		return paramVules;
	}

	public void setHttpMethod(int httpMethod) {
		this.httpMethod = httpMethod;
	}

	public void setParamList(Map<String, String> paramList) {
		this.paramList = paramList;
	}

	/**
	 * fastjson serializes through the getters, so httpMethod and each non-null parameter
	 * collection appear in the JSON.
	 */
	public String toJson() {
		return JSON.toJSONString(this);
	}
}
