/*
 * Pulls a vertical layout's header TextView open by half the finger's downward travel and, on
 * release past the threshold, calls the listener until onRefreshComplete. Unlike the library, it
 * only pulls from the start, shows the pull by resizing this header rather than scrolling the
 * whole layout, and snaps back without animation.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for Handmark's PullToRefresh library (not served): a working pull-down-to-refresh
 * container. A header line sits above the refreshable view; pulling down from the top of the
 * content shows it, and letting go past the threshold starts a refresh that calls the
 * OnRefreshListener until the app calls onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Called when the user has pulled far enough and let go. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;

    private final TextView header;
    private final T refreshableView;
    private final int touchSlop;
    private final int threshold;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("\u4e0b\u62c9\u5237\u65b0");
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content is scrolled to its top, so a downward drag means "refresh". */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
        header.setText("\u4e0b\u62c9\u5237\u65b0");
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop && isReadyForPull()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE: {
                int pulled = (int) Math.max(0, (event.getY() - downY) / FRICTION);
                dragging = pulled > 0;
                setHeaderHeight(pulled);
                header.setText(pulled >= threshold ? "\u677e\u5f00\u5237\u65b0" : "\u4e0b\u62c9\u5237\u65b0");
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int pulled = (int) Math.max(0, (event.getY() - downY) / FRICTION);
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= threshold) {
                    refreshing = true;
                    setHeaderHeight(threshold);
                    header.setText("\u6b63\u5728\u5237\u65b0...");
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    setHeaderHeight(0);
                }
                return true;
            }
            default:
                return false;
        }
    }
}
