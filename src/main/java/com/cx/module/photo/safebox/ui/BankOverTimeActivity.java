/*
 * Shows the photo-bank expiry screen for the logged-in bank user. It chooses between a renewal tip
 * with the photo count and remaining days, and a service-ended tip that hides the count. The
 * activity adds itself to the shared SafeBoxState activity list in onCreate and removes itself in
 * onDestroy. The open-VIP button goes to BankOverTimeRenewListener and the back button to
 * CloseClickListener.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.SafeBoxState;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;

public class BankOverTimeActivity extends CXActivity{
    
    /**
     * Shared SafeBoxState instance, kept so that onDestroy removes this activity from the same
     * list it joined.
     */
    private SafeBoxState safeboxManager;
    private BankUserInfo userInfo;
    
    private void showOverTimeTips() {
        initTitleBar();
        
        TextView photoCount = (TextView) findViewById(ViewIds.photo_count);
        TextView tipContent1 = (TextView) findViewById(ViewIds.tip_content1);
        TextView openVipBtn = (TextView) findViewById(ViewIds.open_vip_btn);
        TextView titleTips = (TextView) findViewById(ViewIds.title_tips);
        
        // With no user info, every text keeps its layout default and only the button listener is
        // set.
        if(userInfo!=null){
                // Remaining days are allVipDay minus usedVipDay: 30 and 28 give 2, so the count
                // and a 2-day tip are shown; 30 and 30 give 0 and select the expired branch.
                if(userInfo.allVipDay-userInfo.usedVipDay>0){
                        photoCount.setText(String.format(getString(PhotoResourceIds.cloud_photo_count), userInfo.photoNum));
                        tipContent1.setText(String.format(getString(PhotoResourceIds.overtime_tip_content), userInfo.allVipDay-userInfo.usedVipDay));
                        titleTips.setText(getString(PhotoResourceIds.overtime_open_tips));
                }else{
                        tipContent1.setText(getString(PhotoResourceIds.service_over_time));
                        photoCount.setVisibility(View.GONE);
                        titleTips.setText(getString(PhotoResourceIds.overtime_pay_tips));
                }
        }
        
        openVipBtn.setOnClickListener(new BankOverTimeRenewListener(this));
    }
    
    private void initTitleBar(){
        ((TextView)findViewById(ViewIds.title)).setText(getString(PhotoResourceIds.main_bottom_nav_photo_bank));
        findViewById(ViewIds.back).setOnClickListener(new CloseClickListener(this));
        // The right-hand title text, with its go-to-main label and color, is shown only when
        // CloudUtils allows cloud use.
        if(CloudUtils.canUseCloud(context)){
                TextView tvRight = (TextView) findViewById(ViewIds.tvRight);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(getString(PhotoResourceIds.overtime_goto_main));
                tvRight.setTextColor(getResources().getColor(PhotoColors.cloud_updating_tips));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.act_bankservice_overtime);
        userInfo = LoginManager.getInstance(this).getBankUserInfo();
        safeboxManager = SafeBoxState.getInstance();
        safeboxManager.activities.add(this);
        showOverTimeTips();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        safeboxManager.activities.remove(this);
    }
}
