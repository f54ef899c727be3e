/*
 * When the popup this is attached to closes, it sets the anchor view given at construction to
 * GONE.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final CloudPhotoFragment fragment;
	final View anchorView ;
	
	PopupDismissListener(CloudPhotoFragment fragment, View anchorView){
		this.fragment = fragment;
		this.anchorView = anchorView;
	}

	@Override
	public void onDismiss() {
		anchorView.setVisibility(View.GONE);
	}

}
