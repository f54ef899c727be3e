/*
 * Public-field payment result: a paid flag, channel name, amount as text, a day total, an activity
 * message and the order number.
 */
package com.cx.module.photo.safebox.bean;

import java.io.Serializable;

public class PayResultBean implements Serializable {
	public boolean paid;// 是否支付成功
	public String chan_name;
	public String amount;
	public int total_day;
	public String act_msg;
	public String orderNo;
}
