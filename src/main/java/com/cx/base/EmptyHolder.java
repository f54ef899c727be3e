package com.cx.base;

/**
 * Final class with no members.
 */
public final class EmptyHolder {
}
