package com.cx.module.photo.db.entry;

import java.util.ArrayList;

/**
 * The middCommon rows that share one value of the grouping column.
 */
public class GroupSearchMiddCommon extends ArrayList<SearchMiddCommon> {
	private static final long serialVersionUID = 1L;
}
