/*
 * Confirms the update: starts the download from the activity's URL, records today's date in
 * preferences, then closes the activity.
 */
package com.cx.base.ui;

import android.view.View;

import com.cx.base.util.PrefsCache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class UpdateConfirmClickListener implements View.OnClickListener {

	final CXUpdateDialogActivity activity;
	
	UpdateConfirmClickListener(final CXUpdateDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startDownload(activity.context, activity.downloadUrl);

		// The formatter is kept on the activity and shared with UpdateDateClickListener, so
		// whichever click comes first creates it.
		if (activity.dateFormat == null) {
			activity.dateFormat = new SimpleDateFormat("yyyy-MM-dd",
					Locale.getDefault());
		}
		String date = activity.dateFormat.format(new Date());
		// 缓存更新日期
		PrefsCache.getInstance(activity.context).save(
				"updateCache",
				"updatedate", date);
		activity.finish();
	}

	
}
