/*
 * Confirms deletion of one device-history entry: it closes the prompt through the fragment's
 * tipView, then passes a one-element id list plus the entry to the fragment's deleteHistory.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

import com.cx.module.photo.safebox.bean.HistoryInfo;

import java.util.ArrayList;
import java.util.List;

class DeviceDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeviceHistoryItemClickListener parentListener;
    final HistoryInfo historyInfo;

    DeviceDeleteConfirmListener(DeviceHistoryItemClickListener parentListener, HistoryInfo historyInfo) {
        this.parentListener = parentListener;
        this.historyInfo = historyInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parentListener.fragment.tipView.dismiss();
        List<Integer> ids = new ArrayList<>();
        // The list holds only this entry's id; an entry with id 7 sends [7].
        ids.add(this.historyInfo.getId());
        this.parentListener.fragment.deleteHistory(ids, this.historyInfo);
    }
}
