/*
 * Value holder for the scale and translation that the fly animations read through its getters; the
 * fields are package-visible, so same-package code can also set them directly.
 */
package com.cx.tidy.photo.ui;

class AnimationTransform {
	float scaleX;
	float scaleY;
	float translationX;
	float translationY;
	private int width;
	private int height;

	public AnimationTransform() {
	}

	/**
	 * Only the size is recorded; scale and translation start at zero.
	 */
	public AnimationTransform(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public float getTranslationX() {
		return translationX;
	}

	public void setTranslationX(float translationX) {
		this.translationX = translationX;
	}

	public float getTranslationY() {
		return translationY;
	}

	public void setTranslationY(float translationY) {
		this.translationY = translationY;
	}
}
