/*
 * Declares one callback that receives an int id and a boolean isCollection flag when an item is
 * selected.
 */
package com.cx.module.photo.ui.search;

public interface SelectionListener {
    void onItemSelected(int id, boolean isCollection);
}
