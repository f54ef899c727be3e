package com.cx.base.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads a JSON array text into a list of its entries as strings.
 */
public class JsonArrayParser {

	private JsonArrayParser() {
	}

	/** An empty list for null or text that is not a JSON array. */
	public static ArrayList<String> parseStringArray(String json) {
		ArrayList<String> list = new ArrayList<String>();
		if (json == null) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.optString(i));
			}
		} catch (JSONException e) {
			list.clear();
		}
		return list;
	}
}
