package com.cx.base.util;

/**
 * Static empty holder.
 */
public final class EmptyHolder {
}
