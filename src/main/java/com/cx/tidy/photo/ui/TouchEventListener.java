package com.cx.tidy.photo.ui;

/**
 * An interface class which serves to notify the calling class of events fired by interactions with an item
 */
public interface TouchEventListener {

	void onReset();

	void onMove(float currentXPosition, float finalPosition);

	/**
	 * Select and deselect pass the item object. onPosition carries an index instead.
	 */
	void onSelect(Object item);

	void onDeselect(Object item);

	void onPosition(int position);

}
