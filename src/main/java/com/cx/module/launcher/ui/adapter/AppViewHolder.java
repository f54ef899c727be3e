/*
 * Holds the views of one app row in AppListAdapter and also acts as the download owner key. Its
 * packageName is set on each bind and returned by getPackageName, so download callbacks can reach
 * the row now showing that package.
 */
package com.cx.module.launcher.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.download.PackageKeyed;
import com.cx.module.launcher.ui.widget.CircleProgressBar;

class AppViewHolder implements PackageKeyed
{
    public ImageView icon;
    public TextView nameView;
    public TextView sizeView;
    public TextView downCountView;
    public TextView descriptionView;
    public ImageView downloadButton;
    public CircleProgressBar progressBar;
    public RelativeLayout container;
    public String packageName;
    final AppListAdapter adapter;
    
    AppViewHolder(AppListAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public String getPackageName()
    {
        return this.packageName;
    }
}
