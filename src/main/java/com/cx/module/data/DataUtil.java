/*
 * Declares a final class with no members, so it holds no state or behavior.
 */
package com.cx.module.data;

public final class DataUtil {
}
