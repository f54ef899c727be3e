/*
 * Static helpers for actions on selected photos: marking images private, offering share targets in
 * a bottom dialog, and setting a wallpaper. The wallpaper path runs setWallpaper, then
 * WallpaperConfirmListener, applyWallpaper and SetWallpaperTask. The static progressDialog is
 * shared along that path: applyWallpaper creates and shows it, and the task or dismissProgress
 * dismisses it and sets it back to null. The share path runs share, then showShareDialog, which
 * stores gridHeight before setGridPadding reads it, and finally queryShareTargets, whose result
 * fills the grid adapter.
 */
package com.cx.module.photo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.cx.base.util.ActivityUtils;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.LoadingDialog;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.BusinessCenter.DataArea;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.StyleIds;
import com.cx.module.photo.ViewIds;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoActionHelper {
	
	public static final String TAG = PhotoActionHelper.class.getSimpleName();

	static LoadingDialog progressDialog;
	
	/**
	 * Read from the share layout's grid params by showShareDialog and stays 0 until then;
	 * setGridPadding derives both paddings from it.
	 */
	private static int gridHeight = 0;
	
	/**
	 * An empty list shows a toast and returns 0; otherwise every model is set private and written
	 * through ImageDataCenter. Only the last update's result picks 1 or 2: if three updates return
	 * true, true and false, the "already collected" toast shows and 2 is returned.
	 */
	public static int collectImages(Context mContext, ArrayList<ImagesModel> mLists){
		if(mLists.size()<1){
			ToastUtils.showToast(mContext, mContext.getString(PhotoResourceIds.main_unselected_photo));
		}else{
			ImageDataCenter imageDataCenter = BusinessCenter.findLoader(mContext, DataArea.SDCARD, ImageDataCenter.class);
			
			boolean isSuccessed = false;
			for(ImagesModel model : mLists){
				model.setIsPrivate("private");
				isSuccessed = imageDataCenter.updateImage(model);
				LogHelper.logInfo(TAG, "isSuccessed = " + isSuccessed);
			}
			
			if(isSuccessed){
				ToastUtils.showToast(mContext, mContext.getString(PhotoResourceIds.collection_finished));
				return 1;
			}else{
				ToastUtils.showToast(mContext, mContext.getString(PhotoResourceIds.collection_haved));
				return 2;
			}
		}
		return 0;
	}
	
	/**
	 * Lists the activities that accept ACTION_SEND_MULTIPLE for images, ordered for the share
	 * grid.
	 */
	public static List<ResolveInfo> queryShareTargets(Context mContext){
		long statTime=System.currentTimeMillis();
		LogHelper.logInfo(TAG, " statTime = " + statTime);
		
		List<ResolveInfo> resolveInfos = new ArrayList<ResolveInfo>();
		List<ResolveInfo> mShareInfos = new ArrayList<ResolveInfo>();
		List<ResolveInfo> otherInfos = new ArrayList<ResolveInfo>();
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND_MULTIPLE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("image/*");
		resolveInfos = mContext.getPackageManager().queryIntentActivities(intent, 0);
		
		ResolveInfo wechatFriend = null;
		ResolveInfo wechatMoments = null;
		ResolveInfo qqFriend = null;
		ResolveInfo qZone = null;
		// Entries whose class name contains the com.qihoo prefix are collected for removal; four
		// exact class names are remembered so they can move to the front.
		for(ResolveInfo r : resolveInfos){
			if(r.activityInfo.name.contains("com.qihoo")){
				mShareInfos.add(r);
			}else if(r.activityInfo.name.equals("com.tencent.mm.ui.tools.ShareImgUI")){
				wechatFriend = r;
			}else if(r.activityInfo.name.equals("com.tencent.mm.ui.tools.ShareToTimeLineUI")){
				wechatMoments = r;
			}else if(r.activityInfo.name.equals("com.tencent.mobileqq.activity.JumpActivity")){
				qqFriend = r;
			}else if(r.activityInfo.name.equals("com.qzonex.module.operation.ui.QZonePublishMoodActivity")){
				qZone = r;
			}
		}
		
		if(mShareInfos.size()>0){
			resolveInfos.removeAll(mShareInfos);
			mShareInfos.clear();
		}
		
		// The front group's order comes from these checks, not from the query order; adding at
		// size() appends.
		if(wechatFriend!=null){
			mShareInfos.add(mShareInfos.size(), wechatFriend);
		}
		if(wechatMoments!=null){
			mShareInfos.add(mShareInfos.size(), wechatMoments);
		}
		if(qqFriend!=null){
			mShareInfos.add(mShareInfos.size(), qqFriend);
		}
		if(qZone!=null){
			mShareInfos.add(mShareInfos.size(), qZone);
		}
		
		if(mShareInfos.size()>0){
			resolveInfos.removeAll(mShareInfos);
		}
		
		// Those entries were already removed from their old positions, so inserting them at index
		// 0 leaves no duplicates.
		resolveInfos.addAll(0, mShareInfos);
		
		// The last entry's icon and resolvePackageName are overwritten with the more drawable and
		// label, and that same object is appended. A, B, C becomes A, B, C', C'.
		if(resolveInfos.size()>0){
			ResolveInfo b = resolveInfos.get(resolveInfos.size() - 1);
			b.icon = PhotoDrawables.img_share_more_normal;
			b.resolvePackageName = "更多";
			resolveInfos.add(b);
		}
		
		long newTime=System.currentTimeMillis();
		LogHelper.logInfo(TAG, " cost Time = " + (newTime-statTime));
		return resolveInfos;
	}
	
	/**
	 * Any exception from dismiss is swallowed, and finally still clears the field so the next
	 * applyWallpaper builds a fresh dialog.
	 */
	public static void dismissProgress(){
		try{
			if(progressDialog!=null){
				progressDialog.dismiss();
		 	}
		} catch (Exception e) {
			
		}finally{
			progressDialog = null;
		}
	}
	
	/**
	 * A null activity returns silently. Zero paths, or more than 10, show a toast; 1 to 10 paths
	 * open the share dialog.
	 */
	public static void share(Activity context,ArrayList<String> paths,ArrayList<Bitmap> bitmaps, ShareStateListener shareStateListener){
		if(context==null){
			return;
		}else if(paths.size()<1){
			ToastUtils.showToast(context, context.getString(com.cx.module.photo.PhotoResourceIds.main_unselected_photo));
		}else if(paths.size()>10){
			ToastUtils.showToast(context, context.getString(com.cx.module.photo.PhotoResourceIds.main_share_photo_count_hint));
		}else if(paths.size()>0 && paths.size()<=50){
			showShareDialog(context,paths, bitmaps, shareStateListener);
		}
	}
	public static void adjustGridLayout(GridView gridView){
		gridView.setPadding(0, 35, 0, 20);
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		gridView.setLayoutParams(params);
	}
	
	/**
	 * Shows the confirm dialog only when ActivityUtils.isFastClick returns false. Confirming goes
	 * to WallpaperConfirmListener, and cancelling just dismisses.
	 */
	public static void setWallpaper(final String path, final Context context){
		if(!ActivityUtils.isFastClick()){
			StyledDialog dialog = null;
			dialog = ConfirmDialogs.showNeutralConfirmDialog(
				context,
				context.getString(PhotoResourceIds.opt_set_wallpaper), 
				context.getString(PhotoResourceIds.confirm),
				new WallpaperConfirmListener(path, context),
				context.getString(PhotoResourceIds.cancel), 
				new DismissClickListener(),
				false
			);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
	
	/**
	 * Does nothing for a null or finishing activity. Otherwise the dialog is shown first, and the
	 * targets are queried and bound through ShareAppAdapter afterwards.
	 */
	public static void showShareDialog(Activity context, final ArrayList<String> paths, final ArrayList<Bitmap> bitmaps, ShareStateListener shareStateListener){
		if (context!= null && !context.isFinishing()) {
			View v = LayoutInflater.from(context).inflate(LayoutIds.bottom_opt_share_photo_layout, null);
			GridView mGridView = (GridView) v.findViewById(ViewIds.gridview);
			
			final Dialog dlg = new Dialog(context, StyleIds.shareDialogTheme);
			final Window window = dlg.getWindow();
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			
			window.setAttributes(lp);
			window.setGravity(Gravity.BOTTOM);
			dlg.addContentView(v, lp);
			
			// Must come before setGridPadding, which reads this value.
			gridHeight = mGridView.getLayoutParams().height;
			
			setGridPadding(mGridView);
			
			LogHelper.logInfo(TAG, " mGridHeight = " + PhotoActionHelper.gridHeight);
			
			dlg.setCanceledOnTouchOutside(true);
			dlg.setCancelable(true);
			dlg.setOnCancelListener(new DialogCancelListener());
			dlg.show();
			
			List<ResolveInfo> resolveInfos = queryShareTargets(context);
			
			ShareAppAdapter mAdapter = new ShareAppAdapter(resolveInfos, context, paths, bitmaps, dlg, shareStateListener, mGridView);
			mGridView.setAdapter(mAdapter);
			mGridView.setGravity(Gravity.CENTER);
		 }
	} 
	
	/**
	 * Top padding is a quarter and bottom padding a third of gridHeight, truncated; a height of
	 * 240 gives 60 and 80.
	 */
	public static void setGridPadding(GridView gridView){
		gridView.setPadding(0, gridHeight/4, 0, gridHeight/3);
	}
	
	/**
	 * Synchronized on the class, so concurrent calls check and create the dialog one at a time; an
	 * existing dialog is reused.
	 */
	static synchronized void applyWallpaper( String path,Context context){
		if(progressDialog==null){
			progressDialog=new LoadingDialog(context);
 		}
 		progressDialog.show();
 		new SetWallpaperTask(path, context).execute();
 	}
}
