/*
 * Holds an order's number, price, ids, rebate, count and encoded payment payload, and decodes that
 * payload for the two payment paths.
 */
package com.cx.module.photo.safebox.bean;

import android.annotation.TargetApi;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class OrderInfo implements Serializable {
	public String order_no;
	public double price;
	public String pay_info;// 支付信息 支付宝：base64加密后的信息 微信：base64加密后的json格式
	public String ids;
	public int rebate;
	public int payCount;

	/**
	 * Base64-decodes pay_info and reads the bytes as UTF-8. Returns null when pay_info is empty
	 * per PhoneInfoHelper.isEmptyText, and also when decoding throws, since every exception is
	 * caught and only printed.
	 */
	@TargetApi(9)
	public String getAlipayInfo() {
		String ai = null;
		if (PhoneInfoHelper.isEmptyText(this.pay_info)) {
			return ai;
		}
		try {
			ai = new String(Base64.decode(pay_info.getBytes("UTF-8"), Base64.DEFAULT), Charset.forName("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ai;
	}

	/**
	 * Decodes pay_info the same way, then parses the text into WxPayInfo with fastjson. Empty
	 * pay_info gives null. Only UnsupportedEncodingException is caught here, so malformed Base64
	 * makes Base64.decode throw IllegalArgumentException out of this method.
	 */
	@TargetApi(9)
	public WxPayInfo getWxPayInfo() {
		if (PhoneInfoHelper.isEmptyText(this.pay_info)) {
			return null;
		}
		String ai = null;
		try {
			ai = new String(Base64.decode(pay_info.getBytes("UTF-8"), Base64.DEFAULT), Charset.forName("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		WxPayInfo wxPayInfo = JSON.parseObject(ai, WxPayInfo.class);
		return wxPayInfo;
	}

}
