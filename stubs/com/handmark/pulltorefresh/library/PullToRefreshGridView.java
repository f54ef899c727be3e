package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Stand-in for PullToRefresh's PullToRefreshGridView (not served; see PullToRefreshBase). Its
 * refreshable view is its own inner grid, InternalGridView.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new InternalGridView(context);
    }

    /** The GridView that PullToRefreshGridView wraps. */
    class InternalGridView extends GridView {
        public InternalGridView(Context context) {
            super(context);
        }
    }
}
