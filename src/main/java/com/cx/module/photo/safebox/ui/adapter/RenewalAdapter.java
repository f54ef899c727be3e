/*
 * Adapter for the renewal page's promotion list. It binds each PayActivityBean into an
 * ActivityViewHolder and picks the row button's look and click action from the bean's flags and
 * act_type. It keeps selectedPosition, which its click listeners set, and the hosting
 * CloudRenewalActivity, which those listeners call for payment and loading.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.Context;
import android.view.View;

import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.safebox.bean.PayActivityBean;
import com.cx.module.photo.safebox.ui.CloudRenewalActivity;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.List;

public class RenewalAdapter extends BaseViewHolderAdapter {
    public int selectedPosition;
    CloudRenewalActivity activity;

    public RenewalAdapter(Context context, List source, int layoutId) {
        super(context, source, layoutId);
        // The context must be a CloudRenewalActivity, or this cast throws ClassCastException.
        activity = (CloudRenewalActivity) context;
    }

    public void bindActivityItem(ActivityViewHolder holder, PayActivityBean activity, int position) {
        holder.titleView.setText(activity.act_title);
        holder.contentView.setText(activity.act_subTitle);
        // Button state is reset first because a recycled row still carries the previous bean's
        // visibility, listener and enabled state.
        holder.buttonView.setVisibility(View.VISIBLE);
        holder.buttonView.setOnClickListener(null);
        holder.buttonView.setEnabled(true);

        //副内容
        if (!PhoneInfoHelper.isEmptyText(activity.rebateinfo)){
            holder.subContentView.setVisibility(View.VISIBLE);
            holder.subContentView.setText(activity.rebateinfo);
        }else {
            holder.subContentView.setVisibility(View.GONE);
        }

        // The button label is taken from the act_iconUrl field.
        holder.buttonView.setText(activity.act_iconUrl);
        // A handled or disabled bean gets a grey, disabled button and keeps the null listener set
        // above.
        if (activity.isHande || activity.disabled) {
            holder.buttonView.setTextColor(context.getResources().getColor(PhotoColors.cloud_setpwd_bg));
            holder.buttonView.setBackgroundResource(PhotoDrawables.btn_gray_s_bg);
            holder.buttonView.setEnabled(false);
        } else {
            // act_type 1 passes the bean's share, so a row with no share still falls back to a pay
            // request; type 2 always pays; type 3 opens the bean's URL; any other value, such as
            // 4, hides the button.
            if (activity.act_type == 1) {
                holder.buttonView.setTextColor(context.getResources().getColor(PhotoColors.cloud_yellow_btn_bg));
                holder.buttonView.setBackgroundResource(PhotoDrawables.btn_yellow_s_bg);
                holder.buttonView.setOnClickListener(new RenewClickListener(this, position, activity.share));
            } else if (activity.act_type == 2) {
                holder.buttonView.setBackgroundResource(PhotoDrawables.btn_red_bg);
                holder.buttonView.setTextColor(context.getResources().getColor(PhotoColors.cloud_red_btn_bg));
                holder.buttonView.setOnClickListener(new RenewClickListener(this, position, null));
            } else if (activity.act_type == 3) {
                holder.buttonView.setBackgroundResource(PhotoDrawables.btn_red_bg);
                holder.buttonView.setTextColor(context.getResources().getColor(PhotoColors.cloud_red_btn_bg));
                holder.buttonView.setOnClickListener(new OpenUrlClickListener(this, activity));
            } else {
                holder.buttonView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Object createHolder(View convertView) {
        return createViewHolder(convertView);
    }

    @Override
    public void bindHolder(Object holder, Object data, int position) {
        bindActivityItem((ActivityViewHolder) holder, (PayActivityBean) data, position);
    }

    public ActivityViewHolder createViewHolder(View convertView) {
        return new ActivityViewHolder(convertView);
    }
}
