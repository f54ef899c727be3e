/*
 * Handles the price and privileges reply for a renewal request in CloudRenewalActivity. Success
 * copies activity ids, rebate counts and privileges into the activity and shows amount and total
 * with a yen sign, then either marks the position and goes to pay when mode is 1, or refreshes
 * coupon tips and the selected entry in the list. The request code then picks how the minus button
 * is reset, and renewing is cleared on every outcome.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.PayActivityBean;
import com.cx.module.photo.safebox.bean.PayPrivilegesInfo;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.tools.utils.PhoneInfoHelper;

class PayPrivilegesCallback extends ResultCallback<PayPrivilegesInfo> {
    final CloudRenewalActivity renewalActivity;
    /**
     * 1 means the reply leads straight to goToPay; any other value only refreshes the displayed
     * list.
     */
    final int mode;
    /**
     * Index into activities to mark selected, or -1 for none.
     */
    final int position;
    /**
     * Handed to changeMonths on failure to revert the month step; on success 100 and 200 pick the
     * minus-button reset.
     */
    final int requestCode;

    PayPrivilegesCallback(CloudRenewalActivity cloudRenewalActivity, int mode, int position, int requestCode) {
        this.renewalActivity = cloudRenewalActivity;
        this.mode = mode;
        this.position = position;
        this.requestCode = requestCode;
    }

    @Override
    public void onFailure(int status, String errorMsg) {
        this.renewalActivity.dismissLoading();
        // On failure, the month step of the request is reverted before the toast
        // is shown.
        this.renewalActivity.changeMonths(this.requestCode);
        if (PhoneInfoHelper.isEmptyText(errorMsg) && !this.renewalActivity.isFinishing()) {
            errorMsg = this.renewalActivity.getString(PhotoResourceIds.net_no_response);
        }
        ToastUtil.showToast(this.renewalActivity.context, errorMsg);
        this.renewalActivity.renewing = false;
    }

    @Override
    public void onSuccess(Result<PayPrivilegesInfo> data) {
        // Count buttons are enabled again once prices have arrived.
        this.renewalActivity.setCountButtonsEnabled(true);
        PayPrivilegesInfo privilegesInfo = data.data;
        this.renewalActivity.actIds = privilegesInfo.actIds;
        this.renewalActivity.rebate = privilegesInfo.rebate;
        this.renewalActivity.maxRebate = privilegesInfo.rebate_count;
        // Both privilege views are hidden when the list is empty.
        if (privilegesInfo.privileges.isEmpty()) {
            this.renewalActivity.privilegesList.setVisibility(View.GONE);
            this.renewalActivity.privilegeLayout.setVisibility(View.GONE);
        } else {
            this.renewalActivity.privilegesList.setVisibility(View.VISIBLE);
            this.renewalActivity.privilegeLayout.setVisibility(View.VISIBLE);
        }
        this.renewalActivity.privileges.clear();
        this.renewalActivity.privileges.addAll(privilegesInfo.privileges);
        this.renewalActivity.privilegeAdapter.notifyDataSetChanged();
        this.renewalActivity.totalPrice = privilegesInfo.amount;
        // Prefixed with the fullwidth yen sign, e.g. an amount of 30 displays as that sign
        // followed by 30.
        this.renewalActivity.priceView.setText("\uffe5" + privilegesInfo.amount);
        this.renewalActivity.totalPriceView.setText("\uffe5" + privilegesInfo.hj);
        if (this.mode == 1) {
            this.renewalActivity.selections.put(this.position, Boolean.valueOf(true));
            this.renewalActivity.goToPay();
            // The session lock is released only after goToPay has been called.
            this.renewalActivity.cloudSession.locked = false;
        } else {
            this.renewalActivity.dismissLoading();
            // Coupon tips and the selection both need the adapter; without it neither is updated.
            if (this.renewalActivity.activityAdapter != null) {
                if (!this.renewalActivity.isFinishing()) {
                    for (PayActivityBean activity : this.renewalActivity.activities) {
                        if (activity.act_type == 1) {
                            // Coupon tips show maxRebate minus rebate, e.g. 5 - 2 shows 3.
                            activity.rebateinfo = this.renewalActivity.getString(PhotoResourceIds.get_quan_tips) + " : " + (this.renewalActivity.maxRebate - this.renewalActivity.rebate);
                        }
                    }
                }
                // Position -1 means no selection; otherwise the index is stored in selections,
                // which PayActivityCallback writes back after a list reload, and flagged on the
                // bean now.
                if (!(this.position == -1 || this.renewalActivity.activities.get(this.position) == null)) {
                    this.renewalActivity.selections.put(Integer.valueOf(this.position), Boolean.valueOf(true));
                    ((PayActivityBean) this.renewalActivity.activities.get(this.position)).isHande = true;
                }
                this.renewalActivity.activityAdapter.notifyDataSetChanged();
            }
        }
        // Any other request code leaves the minus button unchanged.
        if (this.requestCode == 100) {
            this.renewalActivity.restoreMinusButton();
        } else if (this.requestCode == 200) {
            this.renewalActivity.updateMinusButton();
        }
        this.renewalActivity.renewing = false;
    }
}
