/*
 * Plain group entry: icon url, title, subtitle and raw JSON extras.
 */
package com.cx.module.launcher.model;

import org.json.JSONArray;

public class LaunGroupInfo {
    public String iconUrl;
    public String title;
    public String subTitle;
    public JSONArray extras;
}
