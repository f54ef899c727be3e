/*
 * One row of a ScrollerNumberPicker, positioned by y plus a transient offset within the picker's
 * view. A row counts as selected when it overlaps a band around the vertical center. The selected
 * row is drawn in selectedColor, with its text growing toward maxTextSize as its top nears the
 * centered position.
 */
package com.cx.module.photo.safebox.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

class PickerItem {

	public int value;
	public String text;
	public int x;
	public int y;
	private Rect textBounds;
	final ScrollerNumberPicker picker;
	private Paint paint;
	public int offset;

	public PickerItem(ScrollerNumberPicker picker) {
		this.picker = picker;
		this.value = 0;
		this.text = "";
		this.x = 0;
		this.y = 0;
		this.offset = 0;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void draw(Canvas canvas) {
		if (this.paint == null) {
			this.paint = new Paint();
			this.paint.setAntiAlias(true);
		}

		if (this.textBounds == null) {
			this.textBounds = new Rect();
		}

		if (isSelected()) {
			this.paint.setColor(picker.selectedColor);

			float distance = getDistanceToCenter();
			// Text size shrinks linearly with distance. For example, min 20, max 30, itemHeight 40
			// and distance 10 give 20 + 10 × 0.75 = 27.5.
			float factor = (distance > 0) ? distance : (distance * -1);
			float textSize = picker.minTextSize
					+ ((picker.maxTextSize - picker.minTextSize) * (1 - factor
							/ picker.itemHeight));
			this.paint.setTextSize(textSize);
		} else {
			this.paint.setColor(picker.normalColor);
			this.paint.setTextSize(picker.minTextSize);
		}

		// Bounds must be measured here, before isVisible, because isVisible reads textBounds.
		this.paint.getTextBounds(this.text, 0, this.text.length(),
				this.textBounds);

		if (isVisible()) {
			// The text is centered horizontally in the view and vertically within the row.
			canvas.drawText(this.text, x + picker.viewWidth / 2
					- textBounds.width() / 2, y + offset + picker.itemHeight / 2
					+ textBounds.height() / 2, paint);
		}
	}

	public boolean isVisible() {
		boolean result = false;

		if ((y + offset > picker.viewHeight)) {
			// Item starts below the view
			result = false;
		} else if ((y + offset + picker.itemHeight / 2 + textBounds.height() / 2) >= 0) {
			// Item ends on screen
			result = true;
		}

		return result;
	}

	public void scrollBy(int distance) {
		// Moves the base position and discards any offset instead of folding it into y.
		this.offset = 0;
		this.y += distance;
	}

	/**
	 * The band is the center ± itemHeight/2, shrunk by 2 px on each side. For example, viewHeight
	 * 200 and itemHeight 40 give 82..118. The row counts as selected if its top or bottom falls in
	 * that range, or if it covers the whole range.
	 */
	public boolean isSelected() {

		if ((y + offset) >= (picker.viewHeight / 2.0f - picker.itemHeight / 2 + 2)
				&& (y + offset) <= (picker.viewHeight / 2.0f + picker.itemHeight / 2 - 2)) {
			// Item starts in the middle and we submit an offset of 2 to not
			// trigger the item too early
			return true;
		} else if (((y + offset + picker.itemHeight) >= (picker.viewHeight / 2.0f
				- picker.itemHeight / 2 + 2) && (y + offset + picker.itemHeight) <= (picker.viewHeight / 2.0f
				+ picker.itemHeight / 2 - 2))) {
			// Item end ends in the middle
			return true;
		} else if ((y + offset) <= (picker.viewHeight / 2.0f - picker.itemHeight / 2 + 2)
				&& (y + offset + picker.itemHeight) >= (picker.viewHeight / 2.0f + picker.itemHeight / 2 - 2)) {
			// Item starts before the middle and ends after the middle
			return true;
		}

		return false;
	}

	/**
	 * Positive when the row is above the centered position. For example, viewHeight 200,
	 * itemHeight 40 and y+offset 70 give 80 - 70 = 10.
	 */
	public float getDistanceToCenter() {
		float center = picker.viewHeight / 2.0f;
		float itemCenter = picker.itemHeight / 2;
		float centeredTop = (center - itemCenter);
		return centeredTop - (y + offset);
	}

}
