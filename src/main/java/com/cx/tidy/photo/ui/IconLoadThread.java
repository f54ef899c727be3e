/*
 * Does one promotion item's shortcut work off the UI thread, started by
 * PhotoTidyAdapter.loadAppIcon once the adapter is registered as a ShortcutListener. Three fixed
 * package names each request a shortcut with their own type id, 16, 17 or 18, which the adapter's
 * onShortcutChanged maps back to a reported event. Any other package goes to showDynamicBanner,
 * which may download an image and create shortcut 19.
 */
package com.cx.tidy.photo.ui;

import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.launcher.ui.TidyMasterActivity;
import com.cx.tidy.photo.AppPromoItem;
import com.cx.tools.utils.ShortcutUtil;

class IconLoadThread extends Thread {
	final PhotoTidyAdapter hook;
	final AppPromoItem item;

	IconLoadThread(final PhotoTidyAdapter hook, AppPromoItem appPromoItem) {
		super();
		this.hook = hook;
		this.item = appPromoItem;
	}

	@Override
	public void run() {
		super.run();
		if (item.getPackageName().equals("com.cx.tidy")) {
			ShortcutUtil.createShortcutIfNeeded(
					hook.context,
					hook.context.getString(PhotoResourceIds.tidy_app_name),
					(byte) 16,
					PhotoDrawables.lau_tidy_master_src_icon, null,
					TidyMasterActivity.class);
		} else if (item.getPackageName().equals("com.cx.photo")) {
			ShortcutUtil.createShortcutIfNeeded(
					hook.context,
					hook.context.getString(PhotoResourceIds.photo_full_edition_app_name),
					(byte) 17,
					PhotoDrawables.photo_app_icon, null,
					TidyMasterActivity.class);
		} else if (item.getPackageName().equals("com.cx.huanji")) {
			ShortcutUtil.createShortcutIfNeeded(hook.context, hook.context
					.getString(PhotoResourceIds.huanji_phonegenues),
					(byte) 18,
					PhotoDrawables.ic_huanji_phonegenues,
					null, TidyMasterActivity.class);
		} else {
			hook.showDynamicBanner();
		}
	}
}
