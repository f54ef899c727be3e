/*
 * Runs HTTP calls and turns the replies into HttpResponseBean objects. request wraps an HttpBean
 * in a RequestTask on the shared executor. On a pool thread, execute fetches the body through
 * requestByMethod, which picks get or post, and parses it with fastjson. For code 1 it then
 * re-parses the data into the bean's captured type. Every failure in fetching or parsing comes
 * back as a code 0 response with a message rather than as an exception.
 */
package com.cx.module.huanji.hjclient.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cx.tools.log.LogHelper;
import com.cx.tools.net.CXSimpleHttpClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONStringer;

public class HttpClientUtil {
	/**
	 * Shared by every HttpTask; it is public and non-final, and HttpTask.execute swaps in a
	 * five-thread pool if it has been set to null.
	 */
	public static ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * Sends a GET to url with the query string appended, for example url "/dev" and paramList
	 * {a=1, b=2} become "/dev?a=1&b=2" in map iteration order; the full URL is printed to standard
	 * output first.
	 */
	public static String get(HttpRequestBean requestBean, String url) {
		StringBuilder paramsbuilder = new StringBuilder(url);

		paramsbuilder.append(buildQueryString(requestBean));
		System.out.println(paramsbuilder.toString());
		return CXSimpleHttpClient.getNetString(paramsbuilder.toString());
	}

	/**
	 * Chooses the transport from httpMethod: 1 sends a GET with the query string, while 0 and any
	 * other value send a POST with a form body; a null requestBean also goes to post, which then
	 * sends an empty body. The query string built here only feeds the log line.
	 */
	private static String requestByMethod(String url, HttpRequestBean requestBean) throws UnsupportedEncodingException {
		StringBuilder paramsbuilder = new StringBuilder(url);
		paramsbuilder.append(buildQueryString(requestBean));

		String responseBody = null;
		if (requestBean == null) {
			responseBody = post( requestBean,url);
		} else {
			LogHelper.logInfo("getResponseBody", "getResponseBody --" + paramsbuilder.toString());

			// 0: post, 1: get, anything else: post
			if (requestBean.getHttpMethod() == 0) {
				responseBody =post(requestBean,url);
			} else if (1 == requestBean.getHttpMethod()) {
				responseBody = get(requestBean,url);
			} else {
				responseBody = post(requestBean, url);

			}
		}
		return responseBody;
	}

	/**
	 * Builds "?k=v&k=v" from the request's map or from its paired name and value lists, or returns
	 * an empty builder when the bean is null or both sources are empty. Trace for three map
	 * entries: at temp 0 and 1 the index is below size-1, so an & follows and temp rises; at temp
	 * 2 the last entry gets none, giving "?a=1&b=2&c=3".
	 */
	private static StringBuilder buildQueryString(HttpRequestBean requestBean) {
		StringBuilder paramsbuilder = new StringBuilder();

		if (requestBean != null) {
			if ((requestBean.getParamList() != null) && (!requestBean.getParamList().isEmpty())) {
				paramsbuilder.append("?");
				int temp = 0;

				for (Map.Entry<String, String> param : requestBean.getParamList().entrySet()) {
					paramsbuilder.append(param.getKey());
					paramsbuilder.append("=");
					paramsbuilder.append(param.getValue());
					if (temp != requestBean.getParamList().size() - 1) {
						paramsbuilder.append("&");
						temp++;
					}
				}
			}

			if ((requestBean.getParamNames() != null) && (!requestBean.getParamNames().isEmpty())) {
				paramsbuilder.append("?");
				int temp = 0;

				// Names and values are paired by index, so paramVules must hold at least as many
				// entries as paramNames, or get(i) throws IndexOutOfBoundsException.
				for (int i = 0; i < requestBean.getParamNames().size(); i++) {
					paramsbuilder.append(requestBean.getParamNames().get(i));
					paramsbuilder.append("=");
					paramsbuilder.append(requestBean.getParamVules().get(i));
					if (temp != requestBean.getParamNames().size() - 1) {
						paramsbuilder.append("&");
						temp++;
					}
				}

			}

		}
		return paramsbuilder;
	}

	/**
	 * Returns at once; the call runs on the executor, and TaskRunnable later posts the result to
	 * the main-thread handler for the callback.
	 */
	public static <T> void request(HttpBean<T> httpBean, String url, ResponseCallback<T> callback) {
		Type type = httpBean.getResponseClass();

		new RequestTask(callback, httpBean, url, type).execute();
	}

	@SuppressWarnings("unchecked")
	private static <T> void fillData(Type type, HttpResponseBean<T> responseBean, T t) {
		if (t != null) {
			if (t instanceof JSONObject) {
				responseBean.setData((JSON.parseObject(((JSONObject) t).toJSONString(), type)));
			} else if (t instanceof JSONArray) {
				responseBean.setData((JSON.parseObject(((JSONArray) t).toJSONString(), type)));
			} else if (t instanceof JSONStringer) {
				responseBean.setData((t));
			} else {
				responseBean.setData((t));
			}
		}
	}

	/**
	 * Runs on a pool thread and never throws. A failed request gives code 0 with a network-busy
	 * message. A null parse result, which fastjson returns for an empty body, gives code 0 with a
	 * parse-failure message. Code 1 has its data converted by fillData, and any other code is
	 * returned as parsed.
	 */
	static <T> HttpResponseBean<T> execute(HttpBean<T> httpBean, String url, Type type) {

		// May be null, in which case requestByMethod sends a POST with an empty body.
		HttpRequestBean requestBean = httpBean.getHttpRequestBean();
		String responseBody = null;
		try {
			responseBody = requestByMethod(url, requestBean);

		} catch (Exception e) {
			System.err.println("response is null ----exception-----------------------------");
			HttpResponseBean<T> response = new HttpResponseBean<T>();
			response.setCode(0);
			response.setMsg("网络忙，请稍候再试。");
			return response;
		}
		try {
			System.out.println("response body ---->>>" + responseBody);

			// The raw HttpResponseBean token means data is not yet bound to T; fillData does that
			// step for successful replies.
			HttpResponseBean<T> response = JSON.parseObject(responseBody,
					new ResponseTypeToken());

			if (response == null)
			{
				System.err.println("response is null ---------------------------------");
				response = new HttpResponseBean<T>();
				response.setCode(0);
				response.setMsg("数据解析失败");
				return response;
			} else if (response.getCode() == 1) {
				T t = response.getData();
				if (t != null) {
					fillData(type, response, t);
				}
				return response;
			} else {
				return response;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("response is null ----exception-----------------------------");
			HttpResponseBean<T> response = new HttpResponseBean<T>();
			response.setCode(0);
			response.setMsg("网络忙，请稍候再试。");
			return response;
		}
	}

	/**
	 * Builds a form body "k=v&k=v" from paramList only, appending keys and values as they are, and
	 * sends it as UTF-8 bytes. Here temp rises on every entry, so the & is left out only after the
	 * last one. The name and value lists are not used for POST, and a null bean or map sends an
	 * empty body.
	 */
	public static String post(HttpRequestBean requestBean, String url) throws UnsupportedEncodingException {
		LogHelper.logInfo("post--", "url-" + url);
		StringBuilder paramsbuilder = new StringBuilder();
		int temp = 0;
		if (requestBean != null) {
			if (requestBean.getParamList() != null) {

				for (Map.Entry<String, String> param : requestBean.getParamList().entrySet()) {
					paramsbuilder.append(param.getKey());
					paramsbuilder.append("=");
					paramsbuilder.append(param.getValue());
					if (temp != requestBean.getParamList().size() - 1) {
						paramsbuilder.append("&");
					}
					temp++;
				}
			}
		}

		return CXSimpleHttpClient.postNetData(url, paramsbuilder.toString().getBytes("UTF-8"));
	}
}
