/*
 * SQL that creates an index on middCommon's path column unless one already exists.
 */
package com.cx.module.photo.db;

public interface CommonMiddIndex {
	public String pathIndexSql = String.format(
			"create index if not exists %s_path on %s(path); ",
			"middCommon", "middCommon");
}
