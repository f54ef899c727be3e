/*
 * Dismisses the update prompt without downloading, but still stores today's date as yyyy-MM-dd
 * under updatedate in the updateCache preferences before finishing.
 */
package com.cx.base.ui;

import android.view.View;

import com.cx.base.util.PrefsCache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class UpdateDateClickListener implements View.OnClickListener {

	final CXUpdateDialogActivity activity;
	UpdateDateClickListener(final CXUpdateDialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.dateFormat == null) {
			activity.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		}
		String date = activity.dateFormat.format(new Date());
		// 缓存更新日期
		PrefsCache.getInstance(activity.context).save("updateCache", "updatedate", date);
		
		// Finish runs last, so the stored date is already written by then.
		activity.finish();
	}

}
