/*
 * Accepts only directories whose name contains a case-insensitive match of the pattern; anchor it
 * with ^ and $ to require a whole-name match.
 */
package com.cx.base.storage;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class DirectoryNameFilter implements FileFilter {

    private Pattern pattern;

    public DirectoryNameFilter(String parrern) {
        pattern = Pattern.compile(parrern, Pattern.CASE_INSENSITIVE);
    }

    @Override
    public boolean accept(File pathname) {
        if (!pathname.isDirectory()) {
            return false;
        } else {
            String name = pathname.getName();
            return pattern.matcher(name).find();
        }
    }
}
