/*
 * Lists access points: each row shows the SSID with a fixed prefix removed, and tapping the row
 * hands that access point back to the calling activity through AccessPointClickListener.
 */
package com.cx.photo.f2f.ui.adapter;

import android.content.Context;
import android.view.View;

import com.cx.module.huanji.ap.AccessPoint;
import com.cx.module.huanji.ap.WifiApManager;

import java.util.List;

public class AccessPointAdapter extends HolderAdapter {

    public AccessPointAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Delegates to newHolder, so a subclass can change the holder type by overriding that one
     * method.
     */
    public Object createHolder(View view) {
        return newHolder(view);
    }

    public GroupViewHolder newHolder(View view) {
        return new GroupViewHolder(view);
    }

    public void bindAccessPoint(GroupViewHolder holder, final AccessPoint item,
                                int groupPosition) {
        // The SSID must be at least as long as WifiApManager.SSID_PREFIX; a shorter SSID makes
        // substring throw StringIndexOutOfBoundsException.
        final String ssid = item.getSSID().substring(
                WifiApManager.SSID_PREFIX.length());

        holder.nameText.setText(ssid);
        // A new listener is attached on each bind, so a recycled row always reports the item it
        // shows now.
        holder.clickLayout.setOnClickListener(new AccessPointClickListener(this, item));
    }

    @Override
    public void bindItem(Object holder, Object item, int position) {
        bindAccessPoint((GroupViewHolder) holder, (AccessPoint) item, position);
    }

}
