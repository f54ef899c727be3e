/*
 * Hosts the password fragment declared in its layout and passes activity results, Back presses and
 * teardown to it. onCreate finds the fragment by id. Back then goes through finishWithResult
 * instead of the default handling, and does nothing while no fragment was found.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.os.Bundle;

import com.cx.base.CXFragmentActivity;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;

public class CloudSetPwdActivity extends CXFragmentActivity{
	CloudSetPwdFragment pwdFragment;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        if (pwdFragment != null) {
            pwdFragment.onActivityResult(requestCode, resultCode, data);
        }
	}
	@Override
	public void onBackPressed() {
        if (pwdFragment != null) {
            pwdFragment.finishWithResult();
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(LayoutIds.act_set_password);
		pwdFragment = (CloudSetPwdFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.setpwd_fragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls the fragment's onDestroyView directly so its pending requests are cancelled and
		// its loading dialog closed.
		pwdFragment.onDestroyView();
		pwdFragment = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
