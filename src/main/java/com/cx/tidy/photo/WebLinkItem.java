/*
 * Defines a tidy item that opens a web page. getIntent builds an explicit intent for
 * BaseWebActivity that carries the inherited title and the stored url as the "title" and "url"
 * extras. handleIntent returns false for every intent.
 */
package com.cx.tidy.photo;

import android.content.Context;
import android.content.Intent;

import com.cx.base.ui.BaseWebActivity;

import java.util.Locale;

/**
 * 打开网页的整理Item
 *
 */
public class WebLinkItem extends TidyItem {
    protected String url;


    public WebLinkItem(Context context, int itemId, String itemName, String itemDesc,
                         String itemCounts, String url, int iconRes) {
        super(context, itemId, itemName, itemDesc, itemCounts, iconRes);
        this.url = url;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public Intent getIntent() {
        Intent intent = new Intent();
        intent.setClass(context, BaseWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public String toString() {
        // Uses the default locale and prints the inherited type and title fields under the labels
        // itemId and itemName.
        return String.format(Locale.getDefault(), "{itemId:%d, itemName:%s}", type, title);
    }

}
