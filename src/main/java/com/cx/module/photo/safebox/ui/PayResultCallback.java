/*
 * Applies the server's answer to an order-status query to the pay-result page. The backEnabled
 * flag decides what a failed query or an unpaid order does. When it is set, the activity starts
 * its delayed exit. Otherwise the loading view is hidden and the failure view is shown. A paid
 * order instead patches the cached account info and switches the page to its success state.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Context;
import android.view.View;

import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.PayResultBean;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.net.ResultCallback;

class PayResultCallback extends ResultCallback<PayResultBean> {
    final BasePayResultActivity activity;

    PayResultCallback(BasePayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        if (activity.backEnabled.get()) {
            activity.startDelayedExit();
        } else {
            activity.hideLoading();
            // The page content must be visible before the failure text is shown; onSuccess makes
            // it visible at its own start instead.
            activity.parentView.setVisibility(View.VISIBLE);
            // Otherwise the page shows the failure with the network failure text.
            activity.showPayFailed(activity.getString(PhotoResourceIds.pay_fail_tv_net));
        }
    }

    @Override
    public void onSuccess(Result<PayResultBean> result) {
        activity.parentView.setVisibility(View.VISIBLE);
        if (result.data.paid) {
            activity.hideLoading();
            // With finishAllOnBack set, the next button click closes the pay flow and posts the
            // success event instead of retrying; backEnabled sends any later failure or unpaid
            // answer to the delayed exit.
            activity.finishAllOnBack = true;
            activity.backEnabled.set(true);

            // When cached user info exists, it takes the new total VIP days and notice text and is
            // marked as an active, unexpired VIP; when it is null, this step is skipped.
            BankUserInfo info = LoginManager.getInstance((Context) activity.context).getBankUserInfo();
            if(info!=null){
                info.allVipDay = result.data.total_day;
                info.isVipOverDate = false;
                info.isVip = true;
                info.act_notify = result.data.act_msg;
            }

            // Icon, title, title colour, content text and button all switch to their success look
            // and labels.
            activity.payIcon.setImageResource(PhotoDrawables.bg_icon_right);
            activity.payResultTitle.setText(activity.getString(PhotoResourceIds.pay_success_tv));
            activity.payResultTitle.setTextColor(activity.getResources().getColor(PhotoColors.cloud_updating_tips));
            activity.payResultContent.setText(activity.getString(PhotoResourceIds.pay_success_content));
            activity.toNextButton.setText(activity.getString(PhotoResourceIds.pay_success_btn));
            activity.toNextButton.setBackgroundResource(PhotoDrawables.btn_blue_bg_selector);
        } else {
            // Unpaid: the same exit-or-failure choice as onFailure, but with the plain payment
            // failure text.
            if (activity.backEnabled.get()) {
                activity.startDelayedExit();
            } else {
                activity.hideLoading();
                activity.showPayFailed(activity.getString(PhotoResourceIds.pay_fail_tv));
            }
        }
    }
}
