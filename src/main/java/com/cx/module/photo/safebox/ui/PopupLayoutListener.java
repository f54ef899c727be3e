/*
 * Shows the guide popup at anchorView on the first global layout after this listener is
 * registered, with isGuideShown limiting it to one showing.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CloudPhotoFragment fragment;
	final View anchorView;
	
	PopupLayoutListener(CloudPhotoFragment fragment , View anchorView){
		this.fragment = fragment;
		this.anchorView = anchorView;
	}
	
	@Override
	public void onGlobalLayout() {
		if (!fragment.isGuideShown) {
			fragment.isGuideShown = true;
			fragment.showGuideView(anchorView);
		}

		// removeOnGlobalLayoutListener exists only from API 16, so on older systems the listener
		// stays registered and only the isGuideShown check stops repeat showings.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fragment.rootView.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
		}
	}

}
