/*
 * Scan callbacks that update TidyPhotoFragment's status text, progress, list and totals while
 * TidyPhotoTempManager scans. Each callback acts only while the fragment is added. Promo and
 * link-style items go straight into the list. Every other item counts as one finished scan step
 * and raises itemsCount. itemsCount sets the overall progress from tempManager.weights and selects
 * the weight slot that onItemUpdated uses for the next item. onFinish shows the saved-space total,
 * shows the empty view when the list is empty, and toggles the scanning flag back.
 */
package com.cx.tidy.photo.ui.fragment;

import com.cx.base.util.SizeFormatter;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tidy.photo.AppPromoItem;
import com.cx.tidy.photo.IntegralExchangeItem;
import com.cx.tidy.photo.MoreItem;
import com.cx.tidy.photo.PhotoBankItem;
import com.cx.tidy.photo.TidyItem;
import com.cx.tidy.photo.TidyListener;
import com.cx.tidy.photo.WebLinkItem;
import com.cx.tidy.photo.ui.PhotoTidyAdapter;
import com.cx.tools.log.LogHelper;

class TidyProgressListener implements TidyListener {
    final TidyPhotoFragment fragment;

    TidyProgressListener(TidyPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (this.fragment.isAdded()) {
            this.fragment.statusSwitcher.setText(this.fragment.getString(PhotoResourceIds.tidy_start));
        }
    }

    @Override
    public void onItemStart(TidyItem tidyItem) {
        if (this.fragment.isAdded()) {
            // The status shows a fixed prefix followed by the item's title.
            this.fragment.statusSwitcher.setText("\u6b63\u5728\u626b\u63cf" + tidyItem.getTitle());
        }
    }

    @Override
    public void onItemUpdated(TidyItem item, int count, int progress, boolean isLimited) {
        // Only items of type 43 report progress within an item; updates for other types are
        // ignored.
        if (this.fragment.isAdded() && item.getType() == 43) {
            // Share of the overall progress that belongs to the item being scanned.
            float proUnit = this.fragment.tempManager.weights[this.fragment.itemsCount] * 100.0f;
            // progressBefore sums the percentage shares of the finished items, truncating to an
            // int after each addition.
            int progressBefore = 0;
            for (int j = 0; j < this.fragment.itemsCount; j++) {
                progressBefore = (int) (progressBefore + this.fragment.tempManager.weights[j] * 100.0f);
            }
            // An unlimited update fills the first half of the current item's share and a limited
            // update fills the second half. Example: with weights 0.2 and 0.3 and itemsCount 1,
            // proUnit is 30 and progressBefore is 20. Progress 5 of count 10 gives floor(20 + 7.5)
            // = 27 when unlimited and floor(20 + 15 + 7.5) = 42 when limited.
            if (isLimited) {
                LogHelper.logInfo(this.fragment.tag, "progress==" + progress * 0.5f / count * proUnit + ",proUnit=" + proUnit + ",progress/total=" + (float) progress / count);
                int progressNow = (int) Math.floor(progressBefore + proUnit * 0.5 + proUnit * (progress * 0.5f / count));
                this.fragment.breathView.setProgress(progressNow);
            } else {
                int progressNow = (int) Math.floor(progressBefore + progress * 0.5f / count * proUnit);
                this.fragment.breathView.setProgress(progressNow);
            }
        }
    }

    @Override
    public void onFinish() {
        if (this.fragment.isAdded()) {
            this.fragment.statusSwitcher.setText(this.fragment.activity.getString(PhotoResourceIds.full_save_space_value, SizeFormatter.formatSize(this.fragment.totalSize)));
            this.fragment.breathView.startNormal();
            if (this.fragment.adapter.getCount() < 1) {
                this.fragment.showEmpty();
            }
            // Toggles scanning back to false after startTidy set it, so the next startTidy can
            // run.
            this.fragment.scanning = !this.fragment.scanning;
        }
    }

    @Override
    public void onItemAdded(TidyItem tidyItem) {
        if (this.fragment.isAdded()) {
            // The adapter is created when the first item arrives; until then the fragment has
            // none.
            if (this.fragment.adapter == null) {
                this.fragment.adapter = new PhotoTidyAdapter(this.fragment.activity, this.fragment);
            }
            // The adapter is attached only when the list does not already hold it, so the list is
            // not reset for every item.
            if (this.fragment.listView.getAdapter() != this.fragment.adapter) {
                this.fragment.listView.setAdapter(this.fragment.adapter);
            }
            LogHelper.logInfo(this.fragment.tag, "tidyItemType:" + tidyItem.getClass() + tidyItem.getCount());
            // Promo, more, web-link, integral-exchange and photo-bank items are listed but don't
            // count toward progress, score or size.
            if (tidyItem instanceof AppPromoItem) {
                this.fragment.adapter.addItem(tidyItem);
            } else if ((tidyItem instanceof MoreItem) || (tidyItem instanceof WebLinkItem) || (tidyItem instanceof IntegralExchangeItem) || (tidyItem instanceof PhotoBankItem)) {
                this.fragment.adapter.addItem(tidyItem);
            } else {
                // Any other item is one finished scan step, and progress becomes the sum of the
                // first itemsCount weight shares. Example: with weights 0.2 and 0.3, the second
                // such item sets progress to 20 + 30 = 50.
                this.fragment.itemsCount++;
                LogHelper.logInfo("TidyPhotoFragment", " for out itemsCount = " + this.fragment.itemsCount);
                int progressNow = 0;
                for (int i = 0; i < this.fragment.itemsCount; i++) {
                    LogHelper.logInfo("TidyPhotoFragment", " in out itemsCount = " + this.fragment.itemsCount + " i = " + i);
                    progressNow = (int) (progressNow + this.fragment.tempManager.weights[i] * 100.0f);
                    LogHelper.logInfo(this.fragment.tag, " progress = " + progressNow);
                }
                this.fragment.breathView.setProgress(progressNow);
                LogHelper.logErrorArgs(this.fragment.tag, "onAnalysisItemEnd,progress=", progressNow, ",itemsCount=", this.fragment.itemsCount);
                // Only items with images are listed. Each one lowers the score by its priority
                // (onActivityResult adds it back once the item is emptied) and adds its bytes to
                // totalSize.
                if (tidyItem.hasImages()) {
                    this.fragment.scannedItems.add(tidyItem);
                    this.fragment.breathView.subtractScore(tidyItem.getPriority());
                    LogHelper.logInfo(this.fragment.tag, "tidyItem.getWeight() = " + tidyItem.getPriority());
                    this.fragment.adapter.addItem(tidyItem);
                    this.fragment.totalSize = this.fragment.totalSize + tidyItem.sizeBytes;
                }
                // Clears the status text between items; the next onItemStart sets it again.
                this.fragment.statusSwitcher.setText("");
                LogHelper.logErrorArgs(this.fragment.tag, "onAnalysisItemEnd,tidyItem:", tidyItem);
            }
        }
    }
}
