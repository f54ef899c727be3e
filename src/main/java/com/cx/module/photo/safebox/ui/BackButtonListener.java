/*
 * Click handler that finishes the activity hosting the given CloudLoginFragment; it is attached to
 * that fragment's back view.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final CloudLoginFragment fragment;

	BackButtonListener(CloudLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}
