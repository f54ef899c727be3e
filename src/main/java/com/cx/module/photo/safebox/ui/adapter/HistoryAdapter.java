/*
 * Lists HistoryInfo entries in a flat list, showing each entry's name, a first-use date when one
 * is recorded, and a label for the entry in use. The caller supplies the list through
 * setHistoryList and can shorten it with removeHistory; both redraw the list.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.bean.HistoryInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends BaseAdapter 
{
	private LayoutInflater inflater = null;
	
	private List<HistoryInfo> historyList = null; 
	
	private Context context = null;
	
	public HistoryAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	/**
	 * Returns null before a list is set; a position outside the list throws
	 * IndexOutOfBoundsException from List.get.
	 */
	public HistoryInfo getHistory(int postion)
	{
		return  (historyList != null)? historyList.get(postion) : null;
	}
	
	/**
	 * Removes the first element equal to item; a null item or a missing list does nothing.
	 */
	public void removeHistory(HistoryInfo item){
		
		if(historyList != null && item != null){
			historyList.remove(item);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Keeps the caller's list itself, so later removeHistory calls change the caller's list too.
	 */
	public void setHistoryList(List<HistoryInfo> historyList)
	{
		this.historyList = historyList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() 
	{
		return (historyList != null)? historyList.size() : 0;
	}

	@Override
	public Object getItem(int item) 
	{
		return getHistory(item);
	}

	@Override
	public long getItemId(int item) 
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		HistoryViewHolder holder;
		if(convertView == null)
		{
			holder = new HistoryViewHolder();
			convertView =inflater.inflate(LayoutIds.cloud_history_item_layout, null);
			holder.nameText = (TextView)convertView.findViewById(ViewIds.tv_history_name);
			holder.useTimeText = (TextView)convertView.findViewById(ViewIds.tv_use_time);
			holder.useLabel= (TextView)convertView.findViewById(ViewIds.tv_use_label);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (HistoryViewHolder)convertView.getTag();
		}
		HistoryInfo item = getHistory(position);
	
		// A use time of 0 means none is recorded and hides the date line; otherwise the time is
		// formatted as year-month-day and put into the first-use string.
		if(item.getUseTime() != 0L){
			String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getUseTime()));
			holder.useTimeText.setVisibility(View.VISIBLE);
			holder.useTimeText.setText(String.format(context.getString(PhotoResourceIds.cloud_first_use), time));
		}else{
			holder.useTimeText.setVisibility(View.GONE);
		}
		if(item.isUsing()){
			holder.useLabel.setVisibility(View.VISIBLE);
		}else{
			holder.useLabel.setVisibility(View.GONE);
		}
		holder.nameText.setText(item.getHistoryName());
		
		
		return convertView;
	}
    
    
}
