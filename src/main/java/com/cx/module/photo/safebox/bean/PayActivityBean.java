/*
 * Public-field description of one payment activity: id, type, titles, icon URL, rebate text, two
 * flags, and nested share and URL data.
 */
package com.cx.module.photo.safebox.bean;

import java.io.Serializable;

public class PayActivityBean implements Serializable {
	/**
	 * Four int codes, 1 to 4, declared with this bean; nothing in the class ties them to act_type.
	 */
	public final static int SHATE_ACT = 1;
	public final static int GET_JUAN = 2;
	public final static int REQUEST_URL = 3;
	public final static int MSG_WARN = 4;

	public int act_id;
	public int act_type;
	public String act_title;
	public String act_subTitle;
	public String act_iconUrl;

	public String rebateinfo;
	public boolean isHande;
	public boolean disabled;

	public PayActivityShare share;
	public PayActivityUrl act_url;

}
