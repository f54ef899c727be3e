/*
 * Filename filter that ignores the directory and tests only the name's ending: with suffix .tmp
 * and include false, a.jpg passes and a.tmp is rejected, and include true reverses both.
 */
package com.cx.module.photo.safebox;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 匹配指定后缀的文件是否匹配
 */
class SuffixFilter implements FilenameFilter {
    private String suffix;
    private boolean include;

    /**
     * 文件过滤构造方法
     *
     * @param suffix  文件后缀
     * @param include true:匹配包含指定后缀的文件 false:匹配不包含指定后缀的文件
     */
    SuffixFilter(String suffix, boolean include) {
        this.suffix = suffix;
        this.include = include;
    }

    @Override
    public boolean accept(File dir, String filename) {
        if (include) {
            return filename.endsWith(suffix);
        } else {
            return !filename.endsWith(suffix);
        }
    }
}
