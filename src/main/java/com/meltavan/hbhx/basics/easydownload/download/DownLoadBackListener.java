package com.meltavan.hbhx.basics.easydownload.download;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;

/**
 * Description：调用时使用
 */

public interface DownLoadBackListener {
    /**
     * 下载准备时，一些网络初始化后使开始下载
     */
    public void onStart(double progress);

    /**
     * 下载完成-完全关闭后
     */
    public void onFinish();

    /**
     * 下载进度变化中
     */
    public void onProgress(double progress);

    /**
     * 下载成功
     */
    public void onSuccess();

    /**
     * 下载失败
     */
    public void onError(DownLoadEntity entity, Throwable e);
}
