/*
 * Builds a tip holder around an existing view, keeping the view and the text view found by the tip
 * id.
 */
package com.cx.module.photo.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cx.module.photo.ViewIds;

public class TipViewFactory {
    public static TipViewHolder createTipHolder(Context context, View v) {
        TipViewHolder viewHolder = new TipViewHolder();
        viewHolder.view = v;
        viewHolder.tipText = (TextView) v.findViewById(ViewIds.tip);
        return viewHolder;
    }
}
