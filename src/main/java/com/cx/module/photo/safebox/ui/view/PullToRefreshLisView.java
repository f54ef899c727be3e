/*
 * A ListView that tells its pull-to-refresh container whether it can be pulled. Pulling down is
 * allowed only when the list shows its very top, and pulling up is never allowed.
 */
package com.cx.module.photo.safebox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.cx.module.photo.view.ScrollableChild;

public class PullToRefreshLisView extends ListView implements ScrollableChild {
    public PullToRefreshLisView(Context context) {
        super(context);
    }

    public PullToRefreshLisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLisView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // An empty list, or one with no child laid out yet, allows pulling down.
        if (this.getCount() != 0) {
            View c = this.getChildAt(0);
            if (c == null) return true;
            int f = this.getFirstVisiblePosition();
            // The list is at the top only when position 0 is the first visible row and its top
            // edge has not scrolled above the list's top.
            return (0 == f && c.getTop() >= 0);
        }
        return true;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }
}
