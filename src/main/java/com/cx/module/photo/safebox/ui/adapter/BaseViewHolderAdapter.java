/*
 * Generic BaseAdapter built on the view-holder pattern. getView inflates layoutId only when no
 * recycled view is given, asks the subclass for a holder through createHolder and keeps it in the
 * view's tag. For each position it then rebinds that holder through bindItemView, which subclasses
 * may override to reach the row view, and bindHolder.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Description: 对getView方法优化<br>
 *
 * @param <T> 数据类型
 * @param <H> ViewHolder(界面元素的集合)
 */
public abstract class BaseViewHolderAdapter<T, H> extends BaseAdapter {
    public Context context;
    public List<T> data;
    public int layoutId;
    public LayoutInflater inflater;
    private int emptyCount;

    public BaseViewHolderAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 创建holder 源码是findviewbyid
     *
     * @param convertView item
     */
    public abstract H createHolder(View convertView);

    /**
     * 绑定界面元素
     *
     * @param convertView item
     * @param holder      界面元素集合类
     * @param position    数据位置
     * @see #bindHolder(Object, Object, int)
     */
    public void bindItemView(View convertView, H holder, T data, int position) {
        bindHolder(holder, data, position);
    }

    /**
     * @param holder   界面元素集合类
     * @param data     数据类
     * @param position 数据位置
     */
    public abstract void bindHolder(H holder, T data, int position);

    @Override
    public int getCount() {
        // An empty list reports emptyCount rows instead of 0; getView returns those rows inflated
        // but unbound.
        return data.size() == 0 ? emptyCount : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder = null;
        if (convertView == null) {
            // Null root, so layout params on the item layout's root element are ignored.
            convertView = inflater.inflate(layoutId, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view must come from this adapter, because its tag is cast to H without a
            // check.
            holder = (H) convertView.getTag();
        }
        // Binding is skipped for an empty list, so data.get is never called for emptyCount rows.
        if (data.size() > 0) {
            bindItemView(convertView, holder, data.get(position), position);
        }
        return convertView;
    }
}
