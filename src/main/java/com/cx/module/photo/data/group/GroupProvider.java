/*
 * A loader that builds a list of groups of type T for a Context.
 */
package com.cx.module.photo.data.group;

import android.content.Context;

import java.util.ArrayList;

public interface GroupProvider<T> {

	ArrayList<T> load(Context context);
}
