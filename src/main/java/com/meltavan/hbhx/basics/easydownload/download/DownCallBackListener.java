/*
 * Adapts download task events to a DownLoadBackListener and posts each callback through
 * MainThreadImpl instead of calling it directly. Progress is the running byte count divided by
 * totalSize. Start, finish and error are each passed on at most once per instance, while progress
 * and success are passed on every time. All event methods are synchronized, so concurrent callers
 * update downloadedSize one at a time.
 */
package com.meltavan.hbhx.basics.easydownload.download;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;

//监听文件下载进度
public class DownCallBackListener implements DownLoadTaskListener{
    private boolean started,finishReported,errorReported;
    private DownLoadBackListener listener;
    long totalSize,downloadedSize;
    private MainThreadImpl mainThread=MainThreadImpl.getInstance();

    public DownCallBackListener(DownLoadBackListener listener, long totalSize, long downloadedSize) {
        this.listener=listener;
        this.totalSize=totalSize;
        this.downloadedSize=downloadedSize;
    }

    @Override
    public synchronized void onStart(){
        if(!started) {//线程准备开始下载（已开始）
            mainThread.post(new Runnable() {
                @Override
                public void run() {//下载开始时，进度为初始化进度
                    // With 200 of 1000 bytes already downloaded, the start progress is 0.2; a
                    // totalSize of 0 gives NaN or Infinity by double division.
                    listener.onStart(((double) downloadedSize) / ((double) totalSize));
                }
            });
        }
        started=true;
    }

    //下载成功-完全关闭后
    @Override
    public synchronized void onFinish(DownLoadEntity entity){
        if(!finishReported){
            mainThread.post(new Runnable() {
                @Override
                public void run(){
                    listener.onFinish();
                }
            });
        }
        finishReported=true;
    }

    //下载过程中
    @Override
    public synchronized void onProgress(long currentBytes){
        // currentBytes is a delta, not a total: starting from 200, calls with 100 and 200 raise
        // the count to 500 and report 0.5 of 1000. The posted runnable reads the field when it
        // runs, so it may show a later value than this call's.
        downloadedSize+=currentBytes;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(downloadedSize/ ((double) totalSize));
            }
        });
    }

    @Override
    public synchronized void onSuccess(DownLoadEntity entity){
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    //下载失败
    @Override
    public synchronized void onError(final DownLoadEntity entity, final Throwable t){
        if(!errorReported){
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(entity,t);
                }
            });
        }
        errorReported=true;
    }
}
