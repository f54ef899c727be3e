/*
 * Handles the reply listing pay activities for CloudRenewalActivity. Success replaces the activity
 * list, rebuilds it and shows the unit price, then either chains requestPay(3, -1, -100) when
 * refresh is set, or ends loading and writes the saved selections back into the fresh list.
 * Failure ends loading and toasts the error.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.PayActivityBean;
import com.cx.module.photo.safebox.bean.PayActivityInfo;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.Map;

class PayActivityCallback extends ResultCallback<PayActivityInfo> {
    final CloudRenewalActivity renewalActivity;
    final boolean refresh;

    PayActivityCallback(CloudRenewalActivity cloudRenewalActivity, boolean refresh) {
        this.renewalActivity = cloudRenewalActivity;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(int status, String errorMsg) {
        this.renewalActivity.dismissLoading();
        // The no-response fallback is loaded only while the activity is not finishing; otherwise
        // the empty message is toasted unchanged.
        if (PhoneInfoHelper.isEmptyText(errorMsg) && !this.renewalActivity.isFinishing()) {
            errorMsg = this.renewalActivity.getString(PhotoResourceIds.net_no_response);
        }
        ToastUtil.showToast(this.renewalActivity.context, errorMsg);
    }

    @Override
    public void onSuccess(Result<PayActivityInfo> data) {
        this.renewalActivity.activities.clear();
        this.renewalActivity.activities.addAll(data.data.list);
        this.renewalActivity.initActivityList();
        this.renewalActivity.unitPriceView.setText(data.data.price_unit);
        if (this.refresh) {
            // With refresh, loading is left showing because another request follows.
            this.renewalActivity.requestPay(3, -1, -100);
        } else {
            this.renewalActivity.dismissLoading();
            // Selections are keyed by list index; each stored flag is copied into isHande of the
            // bean at that index, since the list beans were just replaced.
            if (this.renewalActivity.pendingPosition != -1 && this.renewalActivity.activities.get(this.renewalActivity.pendingPosition) != null) {
                for (Map.Entry<Integer, Boolean> entry : this.renewalActivity.selections.entrySet()) {
                    ((PayActivityBean) this.renewalActivity.activities.get(((Integer) entry.getKey()).intValue())).isHande = ((Boolean) entry.getValue()).booleanValue();
                }
                this.renewalActivity.activityAdapter.notifyDataSetChanged();
            }
        }
    }
}
