package com.meltavan.hbhx.basics.easydownload.download;

/**
 * 文件信息获取结果
 */
public interface GetFileCountListener {
    /**
     * @param supportRange 服务器是否支持断点续传
     * @param needClear    文件已变化，已保存的记录需清除
     * @param eTag         文件的 ETag
     * @param totalSize    文件总长度
     */
    void onFileInfo(boolean supportRange, boolean needClear, String eTag, Long totalSize);

    void onFailure();
}
