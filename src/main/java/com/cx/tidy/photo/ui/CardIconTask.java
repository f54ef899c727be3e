/*
 * Downloads a card's icon from its URL off the UI thread and shows it in an image view, scaled to
 * the icon size that IconSizeListener measured into the adapter.
 */
package com.cx.tidy.photo.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.cx.tidy.photo.IntegralExchangeItem;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.BitmapUtils;

class CardIconTask extends AsyncTask<Void, Integer, Bitmap> {

    final PhotoTidyAdapter owner;
    final IntegralExchangeItem card;
    final ImageView view;

    CardIconTask(PhotoTidyAdapter owner, IntegralExchangeItem card, ImageView view) {
        this.owner = owner;
        this.card = card;
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        LogHelper.logInfo(PhotoTidyAdapter.TAG, " queryIntegralItem.loadCardIcon() = " + card.getIconUrl());
        return BitmapUtils.loadBitmapFromUrl(card.getIconUrl());
    }

    @Override
    protected void onPostExecute(Bitmap icon) {
        super.onPostExecute(icon);
        if (icon != null) {
            // Both size fields stay zero until IconSizeListener has run. Until then, or when the
            // load returns null, the view keeps whatever image it had. The width is passed before
            // the height.
            if (owner.sizeHint > 0 && owner.lastIndex > 0) {
                Bitmap scaledIcon = BitmapUtils.scaleBitmap(icon,
                        owner.sizeHint, owner.lastIndex);
                view.setImageBitmap(scaledIcon);
            }
        }
    }
}
