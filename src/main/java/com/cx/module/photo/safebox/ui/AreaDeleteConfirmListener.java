/*
 * Confirms deletion of one area-history entry from the fragment's delete prompt: it closes the
 * prompt, then passes a one-element id list and the entry itself to the fragment's deleteHistory.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

import com.cx.module.photo.safebox.bean.HistoryInfo;

import java.util.ArrayList;
import java.util.List;

class AreaDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AreaHistoryItemClickListener parentListener;
    final HistoryInfo historyInfo;

    AreaDeleteConfirmListener(AreaHistoryItemClickListener parentListener, HistoryInfo historyInfo) {
        this.parentListener = parentListener;
        this.historyInfo = historyInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parentListener.fragment.tipView.dismiss();
        List<Integer> ids = new ArrayList<>();
        // deleteHistory takes a list, so a single delete still wraps its id; an entry with id 7
        // sends [7].
        ids.add(this.historyInfo.getId());
        this.parentListener.fragment.deleteHistory(ids, this.historyInfo);
    }
}
