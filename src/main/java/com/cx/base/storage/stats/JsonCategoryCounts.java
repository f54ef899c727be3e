/*
 * Fills the inherited counts from a JSON object under eight fixed keys, overwriting those keys;
 * optInt stores 0 for any absent or non-numeric value.
 */
package com.cx.base.storage.stats;

import org.json.JSONObject;

public class JsonCategoryCounts extends CategoryCounts {

	public void loadFromJson(JSONObject json) {
		counts.put("app", json.optInt("app"));
		counts.put("doc", json.optInt("doc"));
		counts.put("image", json.optInt("image"));
		counts.put("music", json.optInt("music"));
		counts.put("video", json.optInt("video"));
		counts.put("tel", json.optInt("tel"));
		counts.put("on", json.optInt("on"));
		counts.put("pd", json.optInt("pd"));
	}
	
}
