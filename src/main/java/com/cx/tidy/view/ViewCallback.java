package com.cx.tidy.view;

/**
 * Events of the top card of a card stack: dragged, thrown out to one side, or back in place.
 */
public interface ViewCallback {
	void onReset();

	void onMove(float currentXPosition, float offset);

	void onSelect(Object item);

	void onDeselect(Object item);
}
