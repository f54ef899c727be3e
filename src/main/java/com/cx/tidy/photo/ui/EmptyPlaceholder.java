package com.cx.tidy.photo.ui;

/**
 * <p>占位符</p>
 */
class EmptyPlaceholder {

}
