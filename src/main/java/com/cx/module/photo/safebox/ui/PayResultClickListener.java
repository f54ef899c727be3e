/*
 * Handles the main button of the pay-result page. After a confirmed payment (finishAllOnBack set),
 * it closes the earlier pay screens and this one, posts PAY_SUCCESS on the default EventBus and
 * flags the safebox manager as paid. Otherwise it resubmits the stored order with the same pay
 * index, count, price, ids and rebate.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;

import org.greenrobot.eventbus.EventBus;

class PayResultClickListener implements View.OnClickListener {
    final BasePayResultActivity activity;

    PayResultClickListener(BasePayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.finishAllOnBack) {
            activity.finishPreviousActivities();
            activity.finish();
            EventBus.getDefault().post(ModuleEventFactory.createTypeEvent(ModuleEvent.Type.PAY_SUCCESS));
            activity.safeboxManager.paid = true;
        } else {
            // With no stored order, a click in the unpaid state does nothing.
            if (activity.orderInfo != null) {
                activity.requestPayOrder(activity.payIndex, activity.orderInfo.payCount, activity.orderInfo.price, activity.orderInfo.ids, activity.orderInfo.rebate);
            }
        }
    }
}
