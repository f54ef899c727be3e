/*
 * Starts CustomerServiceActivity on top of PayActivity when the customer-service view is clicked,
 * using the activity itself as the Intent's context.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.view.View;

class PayCustomerServiceClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayCustomerServiceClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, CustomerServiceActivity.class));
    }
}
