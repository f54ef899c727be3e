/*
 * An empty package-private class that declares no fields or methods.
 */
package com.cx.module.photo.ui;

class PlaceholderHolder {
}
