package com.cx.module.photo.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one search-group row; those a row layout lacks stay null.
 */
class GroupItemHolder {
    TextView titleView;
    TextView subTitleView;
    TextView countView;
    ImageView backImage;
    ImageView centerImage;
    ImageView leftImage;
    ImageView rightImage;
    View enableView;
}
