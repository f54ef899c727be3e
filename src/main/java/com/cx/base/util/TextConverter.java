package com.cx.base.util;

import android.icu.text.Transliterator;

/**
 * Writes Chinese characters in pinyin (Latin letters without tones); other text stays as it is.
 */
final class TextConverter {
	private static TextConverter instance;
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	private TextConverter() {
	}

	static synchronized TextConverter getInstance() {
		if (instance == null) {
			instance = new TextConverter();
		}
		return instance;
	}

	String convert(String text) {
		return text == null ? "" : transliterator.transliterate(text);
	}
}
