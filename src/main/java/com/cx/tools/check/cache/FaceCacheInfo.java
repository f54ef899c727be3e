/*
 * Plain record of one image's face-check result, together with the file identity (path, size,
 * last-modified) it was computed for.
 */
package com.cx.tools.check.cache;

import java.io.File;

public class FaceCacheInfo
{
  public boolean isFace;
  public long lastModified;
  public String filePath;
  public long fileLength;

  public FaceCacheInfo()
  {
  }

  /**
   * Captures the file's state at this moment; a missing file yields a length and lastModified of
   * 0.
   */
  public FaceCacheInfo(File file, boolean isFace)
  {
    this.filePath = file.getAbsolutePath();
    this.fileLength = file.length();
    this.lastModified = file.lastModified();
    this.isFace = isFace;
  }

  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("filePath=");
    builder.append(this.filePath);
    builder.append(",isFace=");
    builder.append(this.isFace);
    return builder.toString();
  }
}
