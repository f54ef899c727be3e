/*
 * Describes a table by its CREATE statement, name and version.
 */
package com.cx.tools.check.tel.database;

public abstract interface DbTable
{
  public abstract String getCreateSql();
  
  public abstract String getTableName();
  
  public abstract int getVersion();
}
