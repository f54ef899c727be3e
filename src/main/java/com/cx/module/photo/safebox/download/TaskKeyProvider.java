package com.cx.module.photo.safebox.download;

/**
 * 任务的Key提供者
 *
 */
public interface TaskKeyProvider {

    /**
     * 返回任务的Key
     */
    public String getTaskKey();


}
