/*
 * Loads a card's background image from its URL off the UI thread and applies it to a row view,
 * falling back to a comma-separated RGB colour when loading returns no bitmap.
 */
package com.cx.tidy.photo.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.cx.tidy.photo.IntegralExchangeItem;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.BitmapUtils;

class CardBackgroundTask extends AsyncTask<Void, Integer, Bitmap> {

    final PhotoTidyAdapter owner;
    final IntegralExchangeItem card;
    final View view;

    CardBackgroundTask(PhotoTidyAdapter owner, IntegralExchangeItem card, View view) {
        this.owner = owner;
        this.card = card;
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        LogHelper.logInfo(PhotoTidyAdapter.TAG, " queryIntegralItem.getCardBackground() = " + card.getBackgroundUrl());
        return BitmapUtils.loadBitmapFromUrl(card.getBackgroundUrl());
    }

    @Override
    protected void onPostExecute(Bitmap background) {
        super.onPostExecute(background);
        // Runs on the UI thread after the load. The hasTextRow flag lives on the adapter, so it is
        // shared by every task created for that adapter, not just this card.
        if (background != null) {
            // 第一次加载成功只设置标记, 之后的加载才设置背景
            if (!owner.hasTextRow) {
                owner.hasTextRow = !owner.hasTextRow;
            } else {
                Resources resources = owner.context.getResources();
                BitmapDrawable image = new BitmapDrawable(resources, background);
                view.setBackgroundDrawable(image);
            }
        } else if (!TextUtils.isEmpty(card.getCardColor())) {
            // Needs exactly three parts, each parsed as a decimal integer: "0,128,255" gives
            // Color.rgb(0, 128, 255), "0,128" leaves the view untouched, and a part such as " 128"
            // makes parseInt throw.
            String[] color = card.getCardColor().split(",");
            if (color.length == 3) {
                int red = Integer.parseInt(color[0]);
                int green = Integer.parseInt(color[1]);
                int blue = Integer.parseInt(color[2]);
                view.setBackgroundColor(Color.rgb(red, green, blue));
            }
        }
    }
}
