/*
 * Hosts OftenDeviceSetFragment from its layout and passes both activity results and the back key
 * on to it, so the fragment handles the login result and closing the page.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.os.Bundle;

import com.cx.base.CXFragmentActivity;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;

public class OftenDeviceSetActivity extends CXFragmentActivity {
	private OftenDeviceSetFragment deviceFragment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded by hand so the fragment's requestCode 9000 handling sees them;
		// nothing happens if the fragment was not found.
		if (deviceFragment != null) {
			deviceFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.act_often_device);
		deviceFragment = (OftenDeviceSetFragment) getSupportFragmentManager().findFragmentById(
				ViewIds.oftenDev_fragment);
	}

	@Override
	public void onBackPressed() {
		if (deviceFragment != null) {
			deviceFragment.finishWithResult();
		}
	}

}
