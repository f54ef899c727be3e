package com.cx.base;

import android.content.DialogInterface;

	/**
	 * Dialog button that opens the app's system settings page.
	 */
	class GotoSettingsListener implements DialogInterface.OnClickListener {
		final CXFragmentActivity activity;
		
		GotoSettingsListener(CXFragmentActivity fragmentActivity){
			this.activity=fragmentActivity;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.gotoAppPermissionSetting();
		}
	}
