package com.meltavan.hbhx.basics.retrofit2.download;

import java.io.File;

/**
 * <p>
 * <p>
 *
 * @description 下载结果监听器
 **/
public abstract class DownloadListener {

    /**
     * onStart and onFinish are empty, so subclasses only have to implement progress, success and
     * failure.
     */
    public DownloadListener() {
    }

    /**
     * 开始网络请求
     */
    public void onStart() {
    }

    public void onFinish() {
    }

    /**
     * 回调下载进度
     *
     * @param progress 下载的进度
     * @param current  当前下载的字节数
     * @param total    总共的字节数
     */
    public abstract void onProgress(float progress, long current, long total);

    /**
     * 文件下载成功
     *
     * @param file 下载的文件
     */
    public abstract void onSuccess(File file);

    /**
     * 文件下载失败
     *
     * @param throwable 失败原因
     */
    public abstract void onFailure(Throwable throwable);
}
