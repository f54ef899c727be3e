/*
 * Opens a tapped photo group, and ignores taps while the adapter is in selection mode. The group
 * is stored in selectedGroup first, so it is still available after the password check. The code
 * then either opens the detail directly or starts CloudSetPwdActivity in verify_pwd mode with
 * request code 100.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cx.module.photo.safebox.bean.BaseGroup;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final CloudPhotoFragment fragment;
	
	GroupItemClickListener(CloudPhotoFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.groupAdapter.isSelectionMode()) {
			return;
		}
		BaseGroup photoGroup = (BaseGroup) parent
				.getItemAtPosition(position);

		BankUserInfo userInfo = LoginManager.getInstance(
				fragment.getActivity()).getBankUserInfo();

		fragment.selectedGroup = photoGroup;

		// A password check is required when there is no user info, when isVerify is true, or when
		// the fragment is not verified. Only non-null info with isVerify false and isVerified true
		// opens directly.
		if (null == userInfo || userInfo.isVerify || !fragment.isVerified) {
			Intent intent = new Intent(fragment.appContext,
					CloudSetPwdActivity.class);
			intent.putExtra("setpwd_intent_type", "verify_pwd");
			fragment.startActivityForResult(intent, 100);
		} else {
			fragment.openGroupDetail();
		}
	}
}
