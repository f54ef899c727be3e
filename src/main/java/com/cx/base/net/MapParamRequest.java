/*
 * Volley request that sends an optional string map and parses the reply body as a JSON object. A
 * null map makes it a GET, and any map, even an empty one, makes it a POST whose form body Volley
 * builds from getParams. Parsed objects reach the listener through deliverResponse and the
 * overridable notifyListener hook.
 */
package com.cx.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MapParamRequest extends Request<JSONObject> {
	private Response.Listener<JSONObject> listener;
	private Map<String, String> params;

	public MapParamRequest(String url, Response.ErrorListener errorListener,
			Response.Listener<JSONObject> listener, Map<String, String> params) {
		super(params == null ? Method.GET : Method.POST, url,
				errorListener);
		this.params = params;
		// Null values become empty strings so every posted value is a string; keys are kept.
		replaceNullValues(this.params);
		this.listener = listener;
	}

	private void replaceNullValues(Map<String, String> map) {
		if (map != null && map.size() > 0) {
			Set<Entry<String, String>> entryset = map.entrySet();
			for (Entry<String, String> entry : entryset) {
				if (entry.getValue() == null) {
					map.put(entry.getKey(), "");
				}
			}
		}
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// Decodes with the charset from the response headers; an unknown charset or text that
			// is not a JSON object becomes a ParseError for the error listener.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			return Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

	protected void notifyListener(JSONObject jsonObject) {
		listener.onResponse(jsonObject);
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		notifyListener(response);
	}

	@Override
	protected Map<String, String> getParams() {
		return this.params;
	}
}
