/*
 * Handles a click on the points-exchange card. The callback gets the card rather than the row's
 * entry, and the usage event is logged only when that entry is itself an IntegralExchangeItem.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

import com.cx.base.util.LogReporter;
import com.cx.tidy.photo.IntegralExchangeItem;
import com.cx.tidy.photo.TidyItem;

class PointsClickListener implements View.OnClickListener {

    final PhotoTidyAdapter owner;
    final int position;
    final IntegralExchangeItem card;
    final TidyItem entry;

    PointsClickListener(PhotoTidyAdapter owner, int position, IntegralExchangeItem card, TidyItem entry) {
        this.owner = owner;
        this.position = position;
        this.card = card;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onItemClick(position, card);
        if (entry instanceof IntegralExchangeItem) {
            LogReporter.uploadEvent("TidyPointsFor", "TimesPhoto");
        }
    }
}
