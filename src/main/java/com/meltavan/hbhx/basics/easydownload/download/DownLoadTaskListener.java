/*
 * Callbacks for a download run. onProgress reports increments rather than totals, so a listener
 * must add them up itself.
 */
package com.meltavan.hbhx.basics.easydownload.download;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;

/**
 * 下载线程的进度回调
 */
public interface DownLoadTaskListener {
    void onStart();

    /**
     * @param currentBytes 本次新写入的字节数
     */
    void onProgress(long currentBytes);

    void onSuccess(DownLoadEntity entity);

    void onError(DownLoadEntity entity, Throwable t);

    void onFinish(DownLoadEntity entity);
}
