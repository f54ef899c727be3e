/*
 * Filters directory listings during a scan: directories pass unless hidden or their lowercased
 * absolute path contains either of two fixed substrings, and files pass only if the task's
 * ScanFileHandler accepts their name and extension.
 */
package com.cx.module.data.scan;

import com.cx.base.util.StringUtils;

import java.io.File;
import java.io.FileFilter;

public class ScanFileFilter implements FileFilter {
    final ScanTask task;

    protected ScanFileFilter(ScanTask task) {
        this.task = task;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            if (file.isHidden()) {
                return false;
            } else {
                String absolutePath = file.getAbsolutePath();
                absolutePath = StringUtils.toLowerAscii(absolutePath);
                return !absolutePath.contains("tencent/micromsg") && !absolutePath.contains("tencent/mobileqq");
            }

        } else {
            String fileName = file.getName();
            // Takes the text after the last dot, e.g. "photo.JPG" gives "jpg"; with no dot the
            // index is -1, so "README" yields "readme".
            String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
            fileExt = fileExt == null ? "" : fileExt.toLowerCase();
            return task.fileHandler.acceptFile(file, fileName, fileExt);
        }
    }
}
