/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cx.module.launcher.ui.widget;

class WidgetPlaceholder
{
}
