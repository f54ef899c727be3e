package com.cx.base;

import android.content.DialogInterface;

/**
 * Runs the activity's dismiss handler, then closes its permission dialog.
 */
class ClickDismissListener implements DialogInterface.OnClickListener{
	final CXActivity activity;
	
	ClickDismissListener(CXActivity cxActivity){
		activity=cxActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onPermissionDismissClick();
		activity.permissionDialog.dismiss();
		
	}

}
