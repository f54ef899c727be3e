package com.cx.module.data.center;

/**
 * 检查数据是否可取
 */
public interface Validator<T> {
    /**
     *
     * @param t 待检测的数据
     * @return true:可取 ; false:不可取
     */
    boolean accept(T t);
}
