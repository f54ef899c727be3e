/*
 * Result of StringUtils.truncateByWidth: whether the text was cut, the kept text, and its width.
 */
package com.cx.base.util;

public class TruncatedText {
	public boolean truncated;
	public String text;
	public int width;

	public TruncatedText(boolean truncated, String text, int width) {
		this.truncated = truncated;
		this.text = text;
		this.width = width;
	}
}
