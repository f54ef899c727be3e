package com.cx.module.photo.data.group;

public interface DecryptListener
{
    /**
     * 进度变化的时候回调
     * 
     * @param count     已处理完成的文件数
     * @param total     要处理的文件总数
     * @param encrypted 加密文件的路径
     * @param decrypted 解密后的文件路径
     */
    void onProgress(int count, int total, String encrypted, String decrypted);
    
    /**
     * 某个文件处理完成时的回调
     */
    void onItemDone(int status, String decrypted);
    
    /**
     * 全部处理完成的回调
     */
    void onAllDone();
    
    
    void onStopped();
}
