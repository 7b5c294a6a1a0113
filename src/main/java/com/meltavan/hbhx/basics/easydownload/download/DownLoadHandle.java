/*
 * Probes each file before download with a one-byte range request, runs the probes on a fixed pool,
 * and waits until every probe has reported. Each GetFileCount listener stores the server's size,
 * ETag and range support on its entity. It then adds up stored progress when that is still valid,
 * or clears it from the database when not, and counts itself done. fetchFileInfo returns the same
 * list once the count matches the list size or the pool has been shut down.
 */
package com.meltavan.hbhx.basics.easydownload.download;

import android.text.TextUtils;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadDatabase;
import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;
import com.meltavan.hbhx.basics.easydownload.retrofit.NetWorkRequest;
import com.meltavan.hbhx.basics.easydownload.util.CommonUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Description：后台获取信息，并加载信息
 * 判断是否支持断点下载，文件是否存在，ETag是否不变
 */

class DownLoadHandle {
    /**
     * One thread more than the CPU count.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(CommonUtils.getCpuCount() + 1);//线程池
    private int completedCount;//下载完成任务，然后再进行其它操作
    private DownLoadDatabase database;//数据库

    DownLoadHandle(DownLoadDatabase database) {
        this.database = database;
    }

    List<DownLoadEntity> fetchFileInfo(List<DownLoadEntity> entities) {
        List<DownLoadEntity> entityList = entities;
        for (DownLoadEntity entity : entities) {
            // Reset so the sum in onFileInfo starts from zero on every call.
            entity.completedSize = 0L;//临时存储当前线程文件的下载字节长度
            List<DownLoadEntity> dbDownloadEntities = database.queryByUrl(entity.url);//根据下载链接，获得下载信息
            Call<ResponseBody> call;//请求
            if (dbDownloadEntities.size() > 0) {//若数据库存数据
                entity.records = dbDownloadEntities;
                // When the first stored record has an ETag, it is sent with the probe; with no
                // records or no ETag a plain probe is used. In every case the range "bytes=0-0"
                // asks for only the first byte.
                if (!TextUtils.isEmpty(dbDownloadEntities.get(0).eTag)) {
                    call = NetWorkRequest.getInstance().getDownLoadService().requestRangeWithETag(
                            entity.url,
                            dbDownloadEntities.get(0).eTag,
                            "bytes=0-0");
                } else {
                    call = NetWorkRequest.getInstance().getDownLoadService().requestRange(
                            entity.url,
                            "bytes=0-0");
                }
            } else {
                call = NetWorkRequest.getInstance().getDownLoadService().requestRange(
                        entity.url,
                        "bytes=0-0");
            }

            //获取处理
            GetFileCountListener listener = new GetFileCount(entity, call);
            // Each probe is counted done either in onFileInfo or, once its retries run out, in
            // onFailure, which also shuts the pool down and so ends the wait below for every
            // entity.
            submitTask(call, listener);//提交任务
        }
        //执行数据获取后，进行下一步操作
        while (!executor.isShutdown() && getCompletedCount() != entityList.size()) {
            // 等待所有任务完成
        }

        return entities;
    }

    // 提交任务
    private void submitTask(Call<ResponseBody> call, GetFileCountListener listener) {
        GetFileCountTask task = new GetFileCountTask(call, listener);
        executor.submit(task);
    }

    /**
     * 任务完成，计数
     */
    private synchronized void markTaskDone() {
        completedCount++;
    }

    // 任务完成数量
    private synchronized int getCompletedCount() {
        return completedCount;
    }

    // 获取下载文件数据（类）
    class GetFileCount implements GetFileCountListener {
        private DownLoadEntity entity;
        private Call<ResponseBody> call;
        /**
         * Three retries after the first failure, so a probe is tried up to four times.
         */
        int retryCount = 3;//获取下载文件信息的重试次数

        public GetFileCount(DownLoadEntity entry, Call<ResponseBody> call) {
            this.entity = entry;
            this.call = call;
        }

        @Override
        public void onFileInfo(boolean supportRange, boolean needClear, String eTag, Long totalSize) {
            entity.totalSize = totalSize;
            entity.eTag = eTag;
            entity.supportRange = supportRange;
            // Stored progress is kept only when no clear is needed and the file still exists.
            // completedSize is then the sum of the records' downed bytes, so records with 100 and
            // 250 bytes downed give 350.
            if (!needClear) {
                if (entity.records != null) {
                    File file = new File(entity.filePath);
                    if (file.exists()) {
                        for (DownLoadEntity e : entity.records) {
                            entity.completedSize += e.downed;
                        }
                    } else {//需重新下载，此处这种逻辑是文件被删除，需删除数据库数据
                        entity.records = null;
                        database.deleteByUrl(entity.url);
                    }
                }
            } else {
                entity.records = null;
                database.deleteByUrl(entity.url);
            }
            markTaskDone();
        }

        @Override
        public void onFailure() {
            if (retryCount <= 0) {//重试次数用完，直接设置完结
                markTaskDone();
                // shutdownNow stops the probes for the other entities as well and lets the wait in
                // fetchFileInfo end without their counts.
                if (!executor.isShutdown()) {
                    executor.shutdownNow();
                }
                return;
            }
            retryCount--;
            submitTask(call, this);//重新获取
        }
    }
}
