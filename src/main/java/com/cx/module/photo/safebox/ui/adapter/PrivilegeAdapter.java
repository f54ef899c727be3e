/*
 * Raw-typed BaseViewHolderAdapter for privilege rows. createHolder builds a PrivilegeViewHolder
 * and bindHolder casts its arguments, so the list given to the constructor must hold Privileges
 * objects, or binding throws ClassCastException.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.Context;
import android.view.View;

import com.cx.module.photo.safebox.bean.Privileges;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.List;

public class PrivilegeAdapter extends BaseViewHolderAdapter {


    public PrivilegeAdapter(Context context, List source, int layoutId) {
        super(context, source, layoutId);
    }

    public void bindPrivilege(PrivilegeViewHolder holder, Privileges privileges, int position) {
        holder.contentView.setText(privileges.title);
        // Visibility is set in both branches because recycled rows keep their earlier state; an
        // empty subtitle hides the price view.
        if (PhoneInfoHelper.isEmptyText(privileges.subtitle)) {
            holder.priceView.setVisibility(View.GONE);
        } else {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText(privileges.subtitle);
        }
    }

    @Override
    public Object createHolder(View convertView) {
        return createViewHolder(convertView);
    }

    @Override
    public void bindHolder(Object holder, Object data, int position) {
        bindPrivilege((PrivilegeViewHolder) holder, (Privileges) data, position);
    }

    public PrivilegeViewHolder createViewHolder(View convertView) {
        return new PrivilegeViewHolder(convertView);
    }


}
