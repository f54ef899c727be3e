package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.view.View;

import com.cx.base.config.ServerUrls;
import com.cx.base.ui.BaseWebActivity;
import com.cx.base.util.LogReporter;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tools.log.LogHelper;

/**
 * Handler for the underlined learn-more text. It reports a konwMore event, then opens
 * BaseWebActivity with the photo-bank title and ServerUrls.photoBankUrl as the title and url
 * extras.
 */
class LearnMoreClickListener implements View.OnClickListener {
	final CloudLoginFragment fragment;
	
	LearnMoreClickListener(CloudLoginFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {

		LogReporter.uploadEvent("konwMore", "CloudLoginFragment");
		
		Intent intent = new Intent(fragment.getActivity(), BaseWebActivity.class);
		// setClass replaces the constructor's target with the same class, this time built against
		// fragment.context.
		intent.setClass(fragment.context, BaseWebActivity.class);
		intent.putExtra("title", fragment.getString(PhotoResourceIds.main_bottom_nav_photo_bank));
		intent.putExtra("url", ServerUrls.photoBankUrl);
		LogHelper.logInfo("tf", "PhotoUrlConf.URL_PHOTO_BANK_LEARN_MORE = " + ServerUrls.photoBankUrl);
		fragment.startActivity(intent);
	}

}
