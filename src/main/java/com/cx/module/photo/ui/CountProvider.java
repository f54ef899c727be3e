/*
 * Declares a single method that reports an int count.
 */
package com.cx.module.photo.ui;

public interface CountProvider {
    int getCount();
}
