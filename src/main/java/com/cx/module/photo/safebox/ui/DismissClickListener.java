/*
 * Click handler that dismisses the guide popup held in CloudPhotoFragment.guidePopup.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

/**
 * listener for dismiss button clicking
 * 
 */
 class DismissClickListener implements View.OnClickListener {
	final CloudPhotoFragment parent;

	DismissClickListener(CloudPhotoFragment parent) {
		this.parent = parent;
		
	}

	@Override
	public void onClick(View v) {
		parent.guidePopup.dismiss();
	}

}
