/*
 * Receives each IntegralExchangeItem as it is added, with one call per item.
 */
package com.cx.tidy.photo;

/**
 * 照片整理数据更新监听器
 *
 */
public interface TempPhotoListener {
    void onTempPhotoAdded(IntegralExchangeItem item);
}
