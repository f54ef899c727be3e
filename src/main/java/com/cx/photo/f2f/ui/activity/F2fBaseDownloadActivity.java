/*
 * Adds to the online base activity only a public downloadIndex counter for download screens,
 * starting at 0.
 */
package com.cx.photo.f2f.ui.activity;

import android.os.Bundle;

public class F2fBaseDownloadActivity extends F2fOnlineActivity {
	public int downloadIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
