/*
 * Holds the views of one promoted-app row together with its item, and acts as that row's download
 * key: getPackageName returns the item's package name, or null while no item is set.
 */
package com.cx.tidy.photo.ui;

import android.view.View;
import android.widget.TextView;

import com.cx.base.download.PackageKeyed;
import com.cx.tidy.photo.AppPromoItem;
import com.cx.tidy.view.JProgressBar;
import com.cx.tidy.view.RattanView;

public class TidyViewHolder implements PackageKeyed {

    public JProgressBar progressBar;
    public RattanView rattanView;
    public TextView sizeView;
    public TextView subtitleView;
    public TextView titleView;
    public AppPromoItem item;

    public View actionView;
    public View contentView;
    public View footerView;

    protected TidyViewHolder() {
    }

    @Override
    public String getPackageName() {
        return item != null ? item.getPackageName() : null;
    }
}
