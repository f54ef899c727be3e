/*
 * Confirm-button listener for the wallpaper dialog. It starts PhotoActionHelper.applyWallpaper
 * only when the path is non-empty and the file exists, otherwise it shows the failure toast, and
 * it dismisses the dialog in every case.
 */
package com.cx.module.photo.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;

import java.io.File;

final class WallpaperConfirmListener implements DialogInterface.OnClickListener{
	
	final String path;
	
	final Context context;
	
	WallpaperConfirmListener(String path,Context context){
		this.path=path;
		this.context=context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(!TextUtils.isEmpty(path)){
			File imgFile = new File(path);
			if(imgFile.exists()){
				PhotoActionHelper.applyWallpaper(path, context);
			}else{
				ToastUtils.showToast(context, PhotoResourceIds.opt_set_wallpater_fail);
			}
		}else{
			ToastUtils.showToast(context, PhotoResourceIds.opt_set_wallpater_fail);
		}
		dialog.dismiss();
	}

}
