/*
 * On ACTION_MOVE each item gets the total drag since ACTION_DOWN through setOffset. ACTION_UP
 * commits that distance with scrollBy, snaps the nearest row to the middle and notifies the
 * listener. setData replaces all rows, and setDefault or snapTo must follow it to place a row in
 * the middle. Redraws requested through scrollBy go through a main-looper Handler; onDraw lets
 * each PickerItem draw itself.
 */
package com.cx.module.photo.safebox.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cx.module.photo.StyleableIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text rows (province and city of the usual-area page). Rows are PickerItems
 * laid out itemHeight apart; the row in the middle band is the selected one. Dragging moves the
 * rows, releasing snaps the nearest row to the middle and reports it to the listener.
 */
public class ScrollerNumberPicker extends View {
    /**
     * Replaced wholesale by setData. A row's index in the list equals its value.
     */
    List<PickerItem> items = new ArrayList<PickerItem>();
    ValueListener listener;
    /**
     * Defaults to 40 dp. It sets both the spacing between rows and the view height.
     */
    int itemHeight;
    int viewWidth;
    /**
     * For example, 5 rows of 40 dp at density 2 give 5 × 80 = 400 px.
     */
    int viewHeight;
    float maxTextSize;
    float minTextSize;
    int normalColor;
    int selectedColor;
    /**
     * Message 1 redraws; the scroll tasks send it from their own threads.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                invalidate();
            }
        }
    };
    private float downY;

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ScrollerNumberPicker);
        normalColor = a.getColor(StyleableIds.ScrollerNumberPicker_normalTextColor, 0xff888888);
        selectedColor = a.getColor(StyleableIds.ScrollerNumberPicker_selecredTextColor, 0xff222222);
        minTextSize = a.getDimension(StyleableIds.ScrollerNumberPicker_normalTextSize, 14 * density);
        maxTextSize = a.getDimension(StyleableIds.ScrollerNumberPicker_selecredTextSize, 18 * density);
        itemHeight = (int) a.getDimension(StyleableIds.ScrollerNumberPicker_unitHight, 40 * density);
        int itemNumber = a.getInt(StyleableIds.ScrollerNumberPicker_itemNumber, 5);
        // The TypedArray must be recycled only after every attribute has been read.
        a.recycle();
        // Fixed here once. Changing the item count after construction has no effect on the height.
        viewHeight = itemNumber * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // The width comes from the parent's measurement, but heightMeasureSpec is ignored in
        // favour of viewHeight.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PickerItem item : items) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                for (PickerItem item : items) {
                    // The distance is the total since ACTION_DOWN, not since the last event. For
                    // example, with a finger first at 100 and then at 130, every item gets 30.
                    item.setOffset((int) (event.getY() - downY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The same total drag is committed once here, then snapTo(0) only adjusts to the
                // nearest row.
                int moved = (int) (event.getY() - downY);
                for (PickerItem item : items) {
                    item.scrollBy(moved);
                }
                snapTo(0);
                notifySelected();
                break;
        }
        // Returning true for ACTION_DOWN is what makes the view receive the following MOVE and UP
        // events.
        return true;
    }

    public void setData(ArrayList<String> data) {
        items = new ArrayList<PickerItem>();
        for (int i = 0; data != null && i < data.size(); i++) {
            PickerItem item = new PickerItem(this);
            item.value = i;
            item.text = data.get(i);
            // Rows start at the top, for example at 0, 80 and 160 with an 80 px height, so none is
            // centred until setDefault or snapTo runs.
            item.y = i * itemHeight;
            items.add(item);
        }
        invalidate();
    }

    /**
     * Puts row index in the middle; an index out of range is ignored.
     */
    public void setDefault(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        // A row's distance to the centre is used as the scroll amount that brings it there.
        scrollBy((int) items.get(index).getDistanceToCenter());
    }

    public void setOnSelectListener(ValueListener listener) {
        this.listener = listener;
    }

    /**
     * Index of the row in the middle, 0 when none is there.
     */
    public int getSelected() {
        for (PickerItem item : items) {
            if (item.isSelected()) {
                return item.value;
            }
        }
        // 0 is also the index of the first row, so an empty or unaligned wheel looks like row 0 is
        // selected.
        return 0;
    }

    public String getSelectedText() {
        for (PickerItem item : items) {
            if (item.isSelected()) {
                return item.text;
            }
        }
        return "";
    }

    public int getListSize() {
        return items.size();
    }

    public void scrollBy(int distance) {
        for (PickerItem item : items) {
            item.scrollBy(distance);
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * Moves by distance, then brings the row nearest to the middle (kept inside the list) to the
     * middle.
     */
    public void snapTo(int distance) {
        // Without this check, items.get(nearest) would throw on an empty list.
        if (items.isEmpty()) {
            return;
        }
        scrollBy(distance);
        int nearest = 0;
        for (int i = 1; i < items.size(); i++) {
            // Strict < keeps the lower index when two rows are equally close.
            if (Math.abs(items.get(i).getDistanceToCenter()) < Math.abs(items.get(nearest).getDistanceToCenter())) {
                nearest = i;
            }
        }
        scrollBy((int) items.get(nearest).getDistanceToCenter());
    }

    public void notifySelected() {
        // Nothing is reported when there is no listener or no rows.
        if (listener != null && !items.isEmpty()) {
            listener.onValueSelected(getSelected(), getSelectedText());
        }
    }
}
