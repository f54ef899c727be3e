/*
 * SQL that creates an index on middLocation's path column unless one already exists.
 */
package com.cx.module.photo.db;

public interface LocationMiddIndex {
	public String pathIndexSql = String.format(
			"create index if not exists %s_path on %s(path); ",
			"middLocation", "middLocation");
}
