/*
 * List adapter that draws FindFragment's entry rows. It reads FindFragment.items directly and
 * keeps no copy of its own, so a change to that list shows after notifyDataSetChanged. Each row
 * shows a title, an icon and a badge, and gets a new ItemClickListener bound to the row's item.
 * updatePoint lets event handlers change one entry's badge, chosen by its type.
 */
package com.cx.tidy.photo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;

class FindAdapter extends BaseAdapter {
    final FindFragment fragment;

    FindAdapter(FindFragment fragment) {
        this.fragment = fragment;
    }

    public FindItem getFindItem(int position) {
        return (FindItem) this.fragment.items.get(position);
    }

    /**
     * Sets the badge on the first item whose type matches, then redraws the list; if no item
     * matches, the list is still redrawn. Example: updatePoint(3, 5) shows 5 on the type 3 entry.
     */
    public void updatePoint(int type, int num) {
        if (this.fragment.items != null) {
            for (FindItem item : this.fragment.items) {
                if (type == item.type) {
                    item.point = num;
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getFindItem(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a view is inflated, and its child views cached in a ViewHolder tag,
        // only when no recycled view is passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.fragment.context).inflate(LayoutIds.find_fragment_item, null);
            holder.titleView = (TextView) convertView.findViewById(ViewIds.find_title);
            holder.pointView = (TextView) convertView.findViewById(ViewIds.find_point);
            holder.iconView = (ImageView) convertView.findViewById(ViewIds.find_img);
            holder.extraView = convertView.findViewById(ViewIds.empty_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FindItem item = getFindItem(position);
        holder.titleView.setText(item.title);
        holder.iconView.setImageResource(item.iconRes);
        // Badge rule: -1 hides the view but keeps its space (INVISIBLE), 0 shows an empty badge,
        // and any other value is shown as its number.
        if (item.point == -1) {
            holder.pointView.setVisibility(View.INVISIBLE);
        } else if (item.point == 0) {
            holder.pointView.setVisibility(View.VISIBLE);
            holder.pointView.setText("");
        } else {
            holder.pointView.setVisibility(View.VISIBLE);
            holder.pointView.setText(item.point + "");
        }
        // Types 3 and 4 show the extra view; every other type removes it from the layout.
        if (item.type == 3 || item.type == 4) {
            holder.extraView.setVisibility(View.VISIBLE);
        } else {
            holder.extraView.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled view always acts on the item now
        // at this position.
        convertView.setOnClickListener(new ItemClickListener(this, item));
        return convertView;
    }
}
