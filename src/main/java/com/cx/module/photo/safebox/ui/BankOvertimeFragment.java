/*
 * Builds the page shown when the cloud album has expired. onCreateView inflates the layout, reads
 * the bank user info from LoginManager, stores the SafeBoxState instance and then sets up the
 * title bar and body. The body text depends on the remaining VIP days and the over_state flag, and
 * the taps are handed to small listener classes. lazyLoadBankPage is empty, so all setup happens
 * when the view is created.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.SafeBoxState;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.ui.PhotoMainActivity;

/**
 * 云相册过期提示页面
 */
public class BankOvertimeFragment extends BankBaseFragment {

    private View rootView;
    /**
     * Read once in onCreateView; when it is null, initViews leaves every text as laid out and only
     * wires the click listeners.
     */
    BankUserInfo userInfo;
    SafeBoxState cloudManager;

    @Override
    protected void lazyLoadBankPage() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        rootView = inflater.inflate(LayoutIds.act_bankservice_overtime, null);
        userInfo = LoginManager.getInstance(getActivity()).getBankUserInfo();
        cloudManager = SafeBoxState.getInstance();
        initViews();
        return rootView;
    }

    private void initViews() {
        initTitleBar();

        TextView photoCount = (TextView) rootView.findViewById(ViewIds.photo_count);
        TextView tipContent = (TextView) rootView.findViewById(ViewIds.tip_content1);
        TextView openVipBtn = (TextView) rootView.findViewById(ViewIds.open_vip_btn);
        TextView titleTipstv = (TextView) rootView.findViewById(ViewIds.title_tips);
        TextView tvUserProtocol = (TextView) rootView.findViewById(ViewIds.tv_user_protocol);
        tvUserProtocol.setText(Html.fromHtml(getString(PhotoResourceIds.cloud_user_protocol)));
        if (userInfo != null) {
            // Remaining days are allVipDay minus usedVipDay. For example, 30 and 25 give 5, which
            // fills the tip and keeps the photo count visible. A result of zero or less falls
            // through to the over_state branches, and both of them hide the count.
            if (userInfo.allVipDay - userInfo.usedVipDay > 0) {
                photoCount.setText(String.format(getString(PhotoResourceIds.cloud_photo_count), userInfo.photoNum));
                tipContent.setText(String.format(getString(PhotoResourceIds.overtime_tip_content),
                        userInfo.allVipDay - userInfo.usedVipDay));
                titleTipstv.setText(getString(PhotoResourceIds.overtime_open_tips));
            } else if (userInfo.over_state) {
                // The figure shown is diffday plus 30, so a diffday of 5 displays 35.
                tipContent.setText(String.format(getString(PhotoResourceIds.service_over_time), userInfo.diffday + 30));
                photoCount.setVisibility(View.GONE);
                titleTipstv.setText(getString(PhotoResourceIds.overtime_pay_tips));
            } else {
                tipContent.setText(getString(PhotoResourceIds.overtime_pay_tips_1));
                titleTipstv.setText(getString(PhotoResourceIds.overtime_pay_tips));
                photoCount.setVisibility(View.GONE);
            }
        }

        tvUserProtocol.setOnClickListener(new BankLicenseClickListener(this));
        openVipBtn.setOnClickListener(new RenewalClickListener(this));
    }

    private void initTitleBar() {
        TextView title = (TextView) rootView.findViewById(ViewIds.title);
        title.setText(getString(PhotoResourceIds.main_bottom_nav_photo_bank));
        // The right-hand title action appears only when CloudUtils.canUseCloud allows it for the
        // host activity.
        if (CloudUtils.canUseCloud(getHostActivity())) {
            TextView txtRight = (TextView) rootView.findViewById(ViewIds.tvRight);
            txtRight.setVisibility(View.VISIBLE);
            txtRight.setText(getString(PhotoResourceIds.overtime_goto_main));
            txtRight.setTextColor(getResources().getColor(PhotoColors.cloud_updating_tips));
            txtRight.setOnClickListener(new RenewLaterClickListener(this));
        }

        // Inside PhotoMainActivity the back button is hidden, though its click listener is still
        // set below.
        if (getActivity() instanceof PhotoMainActivity ){
            rootView.findViewById(ViewIds.back).setVisibility(View.GONE);
        }
        rootView.findViewById(ViewIds.back).setOnClickListener(new OvertimeBackClickListener(this));
    }


}
