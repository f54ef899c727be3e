/*
 * SQL that creates an index on middlove's path column unless one already exists.
 */
package com.cx.module.photo.db;

public interface LoveMiddIndex {
	public String pathIndexSql = String.format(
			"create index if not exists %s_path on %s(path); ",
			"middlove", "middlove");
}
