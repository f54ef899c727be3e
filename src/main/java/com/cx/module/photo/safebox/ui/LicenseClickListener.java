/*
 * Click handler on the underlined user-protocol text that starts LicenseActivity from the
 * fragment's host activity.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.view.View;

class LicenseClickListener implements View.OnClickListener {
	final CloudLoginFragment fragment;
	
	LicenseClickListener(CloudLoginFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(),
                LicenseActivity.class));
	}

}
