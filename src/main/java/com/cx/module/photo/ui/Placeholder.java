/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cx.module.photo.ui;

class Placeholder {
}
