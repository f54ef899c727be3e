package com.cx.module.photo.safebox.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cx.base.widgets.DialogManager;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.bean.HistoryInfo;

class AreaHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final OftenAreaSetFragment fragment;

    AreaHistoryItemClickListener(OftenAreaSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The delete prompt opens only when CloudUtils.checkNetwork passes for the fragment's
        // activity, so with no network a tap does nothing.
        if(CloudUtils.checkNetwork(this.fragment.getActivity())) {
            final HistoryInfo historyInfo = (HistoryInfo)parent.getItemAtPosition(position);
            // The dialog is kept in the fragment's tipView so the cancel and confirm listeners,
            // built here with this listener as their parent, can dismiss that same dialog later.
            this.fragment.tipView = DialogManager.showTipsDialog(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.cloud_tips), this.fragment.getString(PhotoResourceIds.cloud_history_area_del), this.fragment.getString(PhotoResourceIds.cancel), new AreaDeleteCancelListener(this), this.fragment.getString(PhotoResourceIds.confirm), new AreaDeleteConfirmListener(this, historyInfo));
            // If no dialog comes back, nothing is shown and no deletion can start.
            if(this.fragment.tipView != null) {
                this.fragment.tipView.show();
            }
        }

    }
}
