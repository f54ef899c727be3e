/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cx.module.photo.safebox;

class PhotoPlaceholder {
}
