/*
 * fastjson fills and writes it through the getters and setters; toJson serializes the current
 * code, msg and data, and DeliverResponseRunnable passes data and msg on only when code is 1.
 */
package com.cx.module.huanji.hjclient.net;

import com.alibaba.fastjson.JSON;

/**
 * The peers' reply body {"code":..,"msg":..,"data":..}; code 1 means success.
 */
public class HttpResponseBean<T> {
	private int code;
	private String msg;
	private T data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public String toJson() {
		return JSON.toJSONString(this);
	}
}
