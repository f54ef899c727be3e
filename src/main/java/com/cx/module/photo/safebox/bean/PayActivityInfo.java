/*
 * Wraps a price unit and a list of payment activities.
 */
package com.cx.module.photo.safebox.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayActivityInfo implements Serializable {
	public String price_unit;
	public List<PayActivityBean> list;

	/**
	 * Starts the list empty rather than null, so a new instance can be iterated straight away.
	 */
	public PayActivityInfo() {
		list = new ArrayList<>();
	}
}
