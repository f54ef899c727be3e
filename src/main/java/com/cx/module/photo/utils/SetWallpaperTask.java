/*
 * Background job that decodes an image file at a size suited to the screen and sets it as the
 * system wallpaper. Back on the UI thread, it dismisses PhotoActionHelper's shared loading dialog
 * and shows a success or failure toast. doInBackground and onPostExecute just forward to the two
 * named methods.
 */
package com.cx.module.photo.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.cx.base.config.DisplayConfig;
import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tools.utils.BitmapUtils;

final class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {
	final String path;
	final Context context;
			
	SetWallpaperTask(String path,Context context) {
		this.path=path;
		this.context=context;
	}

	/**
	 * Returns false on OutOfMemoryError, a null bitmap or any exception. The first pass reads only
	 * the bounds, so BitmapUtils can pick a sample size for the screen; RGB_565 then uses two
	 * bytes per pixel instead of four.
	 */
	protected Boolean decodeAndSetWallpaper(Void... v){
  		boolean isSuccess = false;
  		try {
 			final BitmapFactory.Options options = new BitmapFactory.Options();
 			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = BitmapUtils.calculateInSampleSize(options, DisplayConfig.screenWidthPixels,DisplayConfig.screenHeightPixels);
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;

			Bitmap bmp = null;
		    try {
			     bmp = BitmapFactory.decodeFile(path, options);
		     } catch (OutOfMemoryError e) {
			     return isSuccess;
		     }
		    
		    if(bmp==null){
		    	isSuccess=false;
		    }else{
				WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
				wallpaperManager.setBitmap(bmp);
				if (!bmp.isRecycled()) {
					bmp.recycle();
				}
			    isSuccess=true;
		    }
		} catch (Exception ex) {
			ex.printStackTrace();
		} 
  		return isSuccess;
	}
	 
	/**
	 * Clears PhotoActionHelper.progressDialog in finally even if dismiss throws, so the next
	 * applyWallpaper builds a new one; the toast then reports isSuccess.
	 */
	protected void onWallpaperSet(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
 		try{
			if(PhotoActionHelper.progressDialog!=null && PhotoActionHelper.progressDialog.isShowing()){
				PhotoActionHelper.progressDialog.dismiss();
		 	}
		} catch (IllegalArgumentException e) {
			
		} catch (Exception e) {
			
		} finally{
			PhotoActionHelper.progressDialog = null;
		}
		if(isSuccess){
			ToastUtils.showToast(context, PhotoResourceIds.opt_set_wallpater_suc);
		}else{
			ToastUtils.showToast(context, PhotoResourceIds.opt_set_wallpater_fail);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return decodeAndSetWallpaper(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		 onWallpaperSet(result);
	}
 }
