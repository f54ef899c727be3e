/*
 * Each tap on the root container flips titleShown and shows or hides titleContainer to match.
 * Since the flag starts false, the first tap shows the title.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

class TitleToggleListener implements View.OnClickListener {
	final CloudLoginFragment fragment;

	TitleToggleListener(CloudLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.titleShown = !fragment.titleShown;
		if (fragment.titleShown) {
			fragment.titleContainer.setVisibility(View.VISIBLE);
		} else {
			fragment.titleContainer.setVisibility(View.GONE);
		}
	}

}
