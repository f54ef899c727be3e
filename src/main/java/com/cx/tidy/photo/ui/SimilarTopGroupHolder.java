package com.cx.tidy.photo.ui;

import android.widget.TextView;

//顶级组标题的外观
class SimilarTopGroupHolder {
    /**
     * bindHeader sets its tag to the SimilarTopGroup it shows.
     */
    public TextView titleView;
}
