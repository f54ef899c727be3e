package com.cx.tidy.photo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.tidy.view.RattanView;

/**
 * Views of a text card row (photo_tidy_item): the tidy, more, web link, photo bank and points
 * cards.
 */
class TextItemHolder {
    RattanView rattanView;
    View backLayout;
    View rightLayout;
    TextView titleView;
    TextView totalDataView;
    TextView rightView;
    TextView subtitleView;
    ImageView iconView;
    ImageView arrowView;
    TextView integralView;
}
