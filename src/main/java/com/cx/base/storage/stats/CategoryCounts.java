/*
 * Base holder of a public, mutable map from category key to count.
 */
package com.cx.base.storage.stats;

import java.util.HashMap;

public abstract class CategoryCounts {
	
	public HashMap<String, Integer> counts = new HashMap<String, Integer>();
	
}
