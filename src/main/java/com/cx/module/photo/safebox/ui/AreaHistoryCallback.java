/*
 * Handles the response to the area-history request for OftenAreaSetFragment. Both outcomes first
 * dismiss the progress indicator. Only a non-null result with code 0 fills the list; a failure or
 * any other code hides the history container.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

import com.cx.module.photo.safebox.bean.AreaHistoryBean;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.net.ResultCallback;

class AreaHistoryCallback extends ResultCallback<AreaHistoryBean> {
    final OftenAreaSetFragment fragment;

    AreaHistoryCallback(OftenAreaSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorCode, String message) {
        this.fragment.dismissProgress();
        this.fragment.historyListContainer.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Result<AreaHistoryBean> result) {
        this.fragment.dismissProgress();
        if(result != null && result.result == 0) {
            this.fragment.updateHistoryList(result.data);
        } else {
            this.fragment.historyListContainer.setVisibility(View.GONE);
        }

    }
}
