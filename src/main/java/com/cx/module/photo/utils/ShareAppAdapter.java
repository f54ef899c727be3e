/*
 * Backs a grid of share-target apps that shows either a short list or every app. The constructor
 * copies the apps, the checked file paths and the optional bitmaps into its own lists. getView
 * binds each cell and attaches a ShareItemClickListener. That listener reads these package-visible
 * fields either to swap visibleItems between the short and full lists or to start a
 * ShareImagesTask.
 */
package com.cx.module.photo.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.tools.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShareAppAdapter extends BaseAdapter {
	List<ResolveInfo> visibleItems = new ArrayList<ResolveInfo>();
	List<ResolveInfo> allItems = new ArrayList<ResolveInfo>();
	/**
	 * With five or more apps, its last entry is the same ResolveInfo object as the last entry of
	 * allItems, so the icon and label the click listener writes onto one show in the other.
	 */
	List<ResolveInfo> collapsedItems = new ArrayList<ResolveInfo>();
	private LayoutInflater inflater;
	Context context;
	long lastClickTime;
	ArrayList<String> checkedPaths = new ArrayList<String>();
	ArrayList<Bitmap> shareBitmaps = new ArrayList<Bitmap>();
	GridView gridView;
	/**
	 * Held weakly so the adapter does not keep the dialog alive; the share task dismisses it and
	 * clears the reference.
	 */
	WeakReference<Dialog> dialogRef = null;
	ShareStateListener stateListener = null;

	public ShareAppAdapter(List<ResolveInfo> apps, Context context,
			ArrayList<String> checkList, ArrayList<Bitmap> shareList,
			Dialog dialog, ShareStateListener stateListener, GridView gridView) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.dialogRef = new WeakReference<Dialog>(dialog);
		this.stateListener = stateListener;
		allItems.addAll(apps);
		// Builds the short list from the first four apps plus the final one, which serves as the
		// expand/collapse cell. With seven apps it holds indices 0, 1, 2, 3 and 6; with four or
		// fewer it is a plain copy of the list.
		for (int i = 0; i < apps.size(); ++i) {
			if (i == 4) {
				collapsedItems.add(apps.get(apps.size() - 1));
				break;
			}
			if (i < 4) {
				collapsedItems.add(apps.get(i));
			}
		}

		visibleItems.addAll(collapsedItems);

		checkedPaths.addAll(checkList);
		if (shareList != null) {
			shareBitmaps.addAll(shareList);
		}
		this.gridView = gridView;
	}

	@Override
	public int getCount() {
		return visibleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareItemHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ShareItemHolder();
			convertView = inflater.inflate(LayoutIds.share_photo_item, null);

			mHolder.iconView = (ImageView) convertView
					.findViewById(ViewIds.iv_share);
			mHolder.labelView = (TextView) convertView
					.findViewById(ViewIds.tv_share_text);
			mHolder.rootLayout = (LinearLayout) convertView
					.findViewById(ViewIds.rl_share_photo);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ShareItemHolder) convertView.getTag();
		}

		ResolveInfo info = visibleItems.get(position);
		ActivityInfo activityInfo = info.activityInfo;

		// Every cell except the last shows the app's own label and icon from the package manager.
		// The last cell is the toggle, drawn from the drawable resource id in info.icon and the
		// text in resolvePackageName, both set by the click listener.
		if (position < visibleItems.size() - 1) {
			String lableName = info.loadLabel(context.getPackageManager())
					.toString();
			mHolder.iconView.setImageDrawable(activityInfo
					.loadIcon(context.getPackageManager()));
			LogHelper.logInfo(PhotoActionHelper.TAG, " lableName = "
					+ lableName);
			mHolder.labelView.setText(lableName);

		} else {
			Bitmap b = BitmapFactory.decodeResource(context.getResources(),
					info.icon);
			BitmapDrawable bd = new BitmapDrawable(b);

			mHolder.iconView.setImageDrawable(bd);
			mHolder.labelView.setText(info.resolvePackageName);
		}

		// A new listener is attached on each bind because a recycled row may now stand for a
		// different position and activity.
		mHolder.rootLayout.setOnClickListener(new ShareItemClickListener(this,
				position, activityInfo));
		return convertView;
	}

}
