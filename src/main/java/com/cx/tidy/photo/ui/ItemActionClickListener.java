/*
 * Forwards a row click to the adapter's callback and then reports a usage event chosen by the
 * item's subtype: MoreItem, WebLinkItem and PhotoBankItem each log their own event name.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

import com.cx.base.util.LogReporter;
import com.cx.tidy.photo.MoreItem;
import com.cx.tidy.photo.PhotoBankItem;
import com.cx.tidy.photo.TidyItem;
import com.cx.tidy.photo.WebLinkItem;

class ItemActionClickListener implements View.OnClickListener {

    final PhotoTidyAdapter owner;
    final int position;
    final TidyItem entry;

    ItemActionClickListener(PhotoTidyAdapter owner, int position, TidyItem entry) {
        this.owner = owner;
        this.position = position;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onItemClick(position, entry);
        // The callback runs first. Any other TidyItem subtype is forwarded without an event, and
        // only the first matching instanceof branch reports.
        if (entry instanceof MoreItem) {
            LogReporter.uploadEvent("TidyAppDelivery", "TimesPhoto");
        } else if (entry instanceof WebLinkItem) {
            LogReporter.uploadEvent("TidyOpenUrl", "TimesPhoto");
        } else if (entry instanceof PhotoBankItem) {
            LogReporter.uploadEvent("TidyPhotoBank", "TimesPhoto");
        }
    }
}
