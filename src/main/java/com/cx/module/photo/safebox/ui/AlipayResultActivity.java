/*
 * Shows the payment failure at once when the launching intent carries a non-empty fail_msg;
 * otherwise asks the base class to query the order status.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Bundle;

import com.cx.tools.utils.PhoneInfoHelper;

public class AlipayResultActivity extends BasePayResultActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String msg = getIntent().getStringExtra("fail_msg");
		if (!PhoneInfoHelper.isEmptyText(msg)) {
			showPayFailed(msg);
		} else {
			queryOrderStatus();
		}
	}
}
