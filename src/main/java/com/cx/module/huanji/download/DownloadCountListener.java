package com.cx.module.huanji.download;

/**
 * 下载事件接口
 */
public interface DownloadCountListener {
    /**
     * 下载状态更新
     * @param downloadingNum 正在下载的文件数
     */
        void onStateChanged(int downloadingNum);
}
