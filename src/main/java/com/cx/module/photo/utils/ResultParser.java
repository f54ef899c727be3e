/*
 * Turns a JSON response string into a Result whose data is converted to a caller-given type.
 * parseResult reads the envelope with ResultTypeReference and calls fillData only when the code is
 * 200 and data is non-null. Both a null parse result and a parse exception come back as a Result
 * with code -1 and a message.
 */
package com.cx.module.photo.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cx.module.photo.safebox.bean.Result;

import java.lang.reflect.Type;

import org.json.JSONStringer;

/**
 * 结果解析结果集
 *
 */
public class ResultParser{
	@SuppressWarnings("unchecked")
	public static <T> Result<T> parseResult(String msg, Type T){
		Result<T> result = null;
		try {
			result = (Result<T>) JSON.parseObject(msg, new ResultTypeReference());
			if(result==null){
				System.err.println("response is null ---------------------------------");
				result = new Result<T>();
				result.code=-1;
				result.msg="数据解析失败";
			}else{
				if(result.code == 200) {
					Object data = result.data;
					if (null != data) {
			 			fillData(T, result, data);
					}
		   		}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("response is null ----exception-----------------------------");
			result = new Result<T>();
			result.code=-1;
			result.msg="网络忙，请稍候再试。";
		}
		return result;
	}
 
	
	/**
	 * JSONObject and JSONArray data are serialised back to text and parsed again against T; any
	 * other value is cast to T as it is.
	 */
	@SuppressWarnings("unchecked")
	private static <T> void fillData(Type T, Result<T> result, Object data) {
		if (data != null) {
			if (data instanceof JSONObject) {
				result.data = (T) JSON.parseObject(((JSONObject) data)
						.toJSONString(), T);
			} else if (data instanceof JSONArray) {
				result.data = (T) JSON.parseObject(((JSONArray) data)
						.toJSONString(), T);
			} else if (data instanceof JSONStringer) {
				result.data = (T) data;
			} else {
				result.data = (T) data;
			}
		}
	}

}
