/*
 * Class with no members.
 */
package com.cx.module.photo.safebox.ui;

class EmptyPlaceholder {
}
