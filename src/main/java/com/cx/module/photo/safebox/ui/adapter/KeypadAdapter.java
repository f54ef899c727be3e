/*
 * Drives a twelve-key phone keypad grid: numbers and words are parallel arrays indexed by
 * position, giving each key its digit and its letter line. Position 9 is a blank gray key,
 * position 10 is 0, and position 11 is a gray delete key that shows only the delete icon.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.ViewIds;
import com.cx.tools.utils.PhoneInfoHelper;

public class KeypadAdapter extends BaseAdapter
{
	/**
	 * Both arrays hold twelve entries and must stay the same length, because getView reads words
	 * at every position that getCount allows.
	 */
	String[] numbers = { "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "", "0", "" };

	
	String[] words = { "","ABC", "DEF", "GHI", 
			 "JKL", "MNO", "PQRS", "TUV",
			 "WXYZ","","",""};
	private LayoutInflater inflater = null;
	private int layoutResId;
	private Context context;
	
	public KeypadAdapter(Context context,int layoutResid){
		this.layoutResId = layoutResid;
		inflater = LayoutInflater.from(context);
		this.context = context;
		
	}

	@Override
	public int getCount()
	{
		return numbers.length;
	}

	@Override
	public Object getItem(int position)
	{
		return numbers[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		KeypadViewHolder holder;
		
		if(convertView == null){
			holder = new KeypadViewHolder();
			convertView = inflater.inflate(layoutResId, null);
			holder.numberText = (TextView)convertView.findViewById(ViewIds.input_num_tv);
			holder.keyLayout = (View)convertView.findViewById(ViewIds.input_lay);
			holder.letterText= (TextView)convertView.findViewById(ViewIds.input_word_tv);
			holder.deleteButton =(ImageView)convertView.findViewById(ViewIds.del_btn);
			convertView.setTag(holder);
		}else{
			holder = (KeypadViewHolder)convertView.getTag();
		}
		// Reset first because a recycled view may last have shown the delete key, which hides the
		// digit.
		holder.deleteButton.setVisibility(View.GONE);
		holder.numberText.setVisibility(View.VISIBLE);
		holder.numberText.setText(numbers[position]);
		if(!PhoneInfoHelper.isEmptyText((CharSequence) words[position])){
			holder.letterText.setVisibility(View.VISIBLE);
			holder.letterText.setText(words[position]);
		}else{
			// "1" keeps an empty letter line so its digit lines up with the others.
			holder.letterText.setText("");
			// Positions 9, 10 and 11 also have no letters and hide the letter line.
			holder.letterText.setVisibility(position != 0 ? View.GONE : View.VISIBLE);
		}
		// Positions 9 and 11 get a flat gray color instead of the pressable selector.
		if(position == 9 || position == 11){
			holder.keyLayout.setBackgroundColor(context.getResources().getColor(PhotoColors.light_gray));
		}else{
			holder.keyLayout.setBackgroundResource(PhotoDrawables.ec_keybord_selector);
		}
		
		// Applied last so the delete key overrides the text settings made above.
		if(position == 11){
			holder.letterText.setVisibility(View.GONE);
			holder.numberText.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.VISIBLE);
		}
		return convertView;
	}


}
