package com.cx.module.data.apk;

import com.cx.module.data.model.ApkModel;

/**
 * 应用安装过滤器
 * <p>
 * 在类似于安装列表的数据源中过滤指定应用
 *
 */
public interface ApkModelFilter {
    /**
     * 是否要过滤指定应用的AppModel
     *
     * @param app
     * @return "true"代表要过滤
     */
    public boolean isExcluded(ApkModel app);
}
