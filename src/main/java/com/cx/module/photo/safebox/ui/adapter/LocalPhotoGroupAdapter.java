/*
 * Lists photo groups from the inherited groups list, showing each group's name, photo count,
 * last-modified date and a lock or unlock icon. The state groups, visible, selectionMode and
 * selectedGroups lives in BaseGroupAdapter, and this class binds it to rows. In selection mode
 * each row shows a checkbox whose clicks go to GroupCheckClickListener, with the checked state
 * read from selectedGroups by group id.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.bean.BaseGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片分组
 *
 */
public class LocalPhotoGroupAdapter extends BaseGroupAdapter 
{
	
	private static final String TAG = LocalPhotoGroupAdapter.class.getSimpleName();
	
	public LocalPhotoGroupAdapter(Context context) {
		super(context);
	}


	@Override
	public BaseGroup getGroup(int position) {
		return (groups != null)?groups.get(position):null;
	}


	/**
	 * Flips the inherited visible flag, which picks the lock or unlock icon in getView; it redraws
	 * only when the value changes.
	 */
	public void setSelectMode(boolean visible) {
		if(this.visible != visible){
			this.visible = visible;
			notifyDataSetChanged();
		}
	}


	@Override
	public int getCount() {
		return (groups != null)?groups.size():0;
	}


	@Override
	public Object getItem(int position) {
		
		return getGroup(position);
	}


	@Override
	public long getItemId(int position) {
		
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GroupViewHolder holder;
		if(convertView == null)
		{
			holder = new GroupViewHolder();
			convertView =inflater.inflate(LayoutIds.cloud_main_photo_item_layout, null);
			holder.titleView = (TextView)convertView.findViewById(ViewIds.tv_photo_group_name);
			holder.countView= (TextView)convertView.findViewById(ViewIds.tv_photo_count);
			holder.arrowView = (ImageView)convertView.findViewById(ViewIds.iv_arrow_right);
			holder.checkBox = (CheckBox)convertView.findViewById(ViewIds.cb_group_check);
			holder.subtitleView =(TextView)convertView.findViewById(ViewIds.tv_last_backup_date);
			holder.thumbView = (ImageView)convertView.findViewById(ViewIds.iv_lock);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (GroupViewHolder)convertView.getTag();
		}
		BaseGroup group = getGroup(position);
		holder.titleView.setText(group.getGroupName());
		// Concatenated with an empty string so setText receives text, because
		// TextView.setText(int) would treat the count as a resource id.
		holder.countView.setText( group.getPhotoList().size() + "");
		long lastModifyTime = group.getLastModifyTime();
		// Builds the pattern from the year, month and day strings in resources, each placed after
		// its date field.
		String formatter = "yyyy" + context.getString(PhotoResourceIds.year) + "MM" + context.getString(PhotoResourceIds.month) + "dd" + context.getString(PhotoResourceIds.day);
		String date = new SimpleDateFormat(formatter).format(new Date(lastModifyTime));
		holder.subtitleView.setText(context.getString(PhotoResourceIds.cloud_last_download_time) + date);
		holder.thumbView.setBackgroundResource(visible? PhotoDrawables.cloud_lock_icon:PhotoDrawables.cloud_unlock_icon);
		if(selectionMode){
			holder.arrowView.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			// A group counts as selected when selectedGroups holds its id; the listener receives
			// this group and holder so it can update both.
			boolean isSelect = selectedGroups.containsKey(group.getGroupId());
			holder.checkBox.setChecked(isSelect);
			holder.checkBox.setOnClickListener(new GroupCheckClickListener(this,group,holder));
		}else{
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
		}
		return convertView;

	}

}
