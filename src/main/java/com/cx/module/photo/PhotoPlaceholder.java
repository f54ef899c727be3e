/*
 * Declares an empty final class with no fields or methods.
 */
package com.cx.module.photo;

public final class PhotoPlaceholder {
}
