/*
 * Opens a promotion's web page in BaseWebActivity, passing the URL and the promotion's subtitle as
 * the page title. Nothing happens when act_url is null or its url is empty.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.cx.base.ui.BaseWebActivity;
import com.cx.module.photo.safebox.bean.PayActivityBean;
import com.cx.tools.utils.PhoneInfoHelper;

class OpenUrlClickListener implements View.OnClickListener {
    final RenewalAdapter adapter;
    final PayActivityBean bean;

    OpenUrlClickListener(RenewalAdapter adapter, PayActivityBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
    @Override
    public void onClick(View v) {
        if (bean.act_url != null) {
            if (!PhoneInfoHelper.isEmptyText(bean.act_url.url)) {
                Intent intent = new Intent(adapter.context, BaseWebActivity.class);
                intent.putExtra("url", bean.act_url.url);
                intent.putExtra("title", bean.act_subTitle);
                adapter.context.startActivity(intent);
            }
        }
    }
}
