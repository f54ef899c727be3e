/*
 * Any message sets the layout to state 5 and has it schedule its scroll.
 */
package com.cx.module.photo.view;

import android.os.Handler;
import android.os.Message;

class RefreshingHandler extends Handler {

	final BasePullToRefreshLayout layout;

	RefreshingHandler(BasePullToRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		layout.setState(5);
		layout.scheduleScroll();
	}
}
