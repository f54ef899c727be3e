package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.widget.GridView;

/**
 * Stand-in for PullToRefresh's inner grid view (not served; obfuscated name {@code a.d}): the
 * GridView that PullToRefreshGridView wraps.
 */
public class d extends GridView {
    public d(Context context) {
        super(context);
    }
}
