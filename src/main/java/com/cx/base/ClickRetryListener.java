package com.cx.base;

import android.content.DialogInterface;

/**
 * Passes the click to the activity's retry handler. The dialog stays open.
 */
class ClickRetryListener implements DialogInterface.OnClickListener{
	final CXActivity activity;
	
	ClickRetryListener(CXActivity cxActivity){
		activity=cxActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onPermissionRetryClick();
		
	}

}
