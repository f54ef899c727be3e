/*
 * Shows the license screen: it sets the layout and title, and attaches a LicenseCloseListener
 * built around this activity to the back view.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;

public class LicenseActivity extends CXActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_license);
		initViews();
	}

	private void initViews() {
		TextView txtTitle = (TextView) findViewById(ViewIds.title);
		txtTitle.setText(getString(PhotoResourceIds.license_title));

		// The listener is given this activity, and what a back click does is decided there.
		View.OnClickListener lsnr = new LicenseCloseListener(this);
		findViewById(ViewIds.back).setOnClickListener(lsnr);

	}
}
