/*
 * Process-wide entry point for starting and cancelling downloads under a caller-chosen key. Each
 * download call wraps a single entity into a list where needed and moves the work onto a cached
 * pool. There a DownLoadRequest (with the database and a size limit) or a NoCLDownLoadRequest
 * (with neither) is built, started and then stored by key. cancel and cancelAll look the key up in
 * both maps, cancel the request and drop it.
 */
package com.meltavan.hbhx.basics.easydownload.download;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadDatabase;
import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;
import com.meltavan.hbhx.basics.easydownload.retrofit.NetWorkRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownLoadManager {
    /**
     * Built from NetWorkRequest's context when the singleton is first created, so that context has
     * to be set before the first getInstance().
     */
    private DownLoadDatabase database = new DownLoadDatabase(NetWorkRequest.getInstance().context);
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Default limit for download calls that give none: 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private final long sizeLimit = 10 * 1024 * 1024;
    private Map<String, DownLoadRequest> requests = new ConcurrentHashMap<>();
    private Map<String, NoCLDownLoadRequest> noCLRequests = new ConcurrentHashMap<>();

    private DownLoadManager() {

    }

    // 在访问DownLoadManager时，DownLoadManagerHolder.INSTANCE才被加载
    static class DownLoadManagerHolder {
        /**
         * Holder class initialization builds the instance on the first getInstance() call, and the
         * JVM runs it once even with concurrent callers.
         */
        private static final DownLoadManager INSTANCE = new DownLoadManager();

        private DownLoadManagerHolder() {
        }
    }

    public final static DownLoadManager getInstance() {
        return DownLoadManagerHolder.INSTANCE;
    }

    // 开始下载
    /*
     * entities: 需要下载文件列表
     * key: 当前下载任务的标识
     * */
    public void download(final List<DownLoadEntity> entities, final String key, final DownLoadBackListener listener) {
        download(entities, key, listener, sizeLimit);
    }

    public void download(final List<DownLoadEntity> entities, final String key, final DownLoadBackListener listener, final long sizeLimit) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                DownLoadRequest request = new DownLoadRequest(database, listener, entities, sizeLimit);
                request.start();
                // The request is stored only after start() returns on the pool thread, so a cancel
                // for this key issued before then finds nothing; reusing a key replaces the
                // earlier entry.
                requests.put(key, request);
            }
        });
    }

    public void download(DownLoadEntity entity, final String key, final DownLoadBackListener listener) {
        List<DownLoadEntity> downEntity = new ArrayList<DownLoadEntity>();
        downEntity.add(entity);
        download(downEntity, key, listener, sizeLimit);
    }

    public void download(DownLoadEntity entity, final String key, final DownLoadBackListener listener, final long sizeLimit) {
        List<DownLoadEntity> downEntity = new ArrayList<DownLoadEntity>();
        downEntity.add(entity);
        download(downEntity, key, listener, sizeLimit);
    }

    // 未限大小
    public void downloadUnsized(DownLoadEntity entity, final String key, final DownLoadBackListener listener) {
        List<DownLoadEntity> downEntity = new ArrayList<DownLoadEntity>();
        downEntity.add(entity);
        downloadUnsized(downEntity, key, listener);
    }

    public void downloadUnsized(final List<DownLoadEntity> entities, final String key, final DownLoadBackListener listener) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                NoCLDownLoadRequest request = new NoCLDownLoadRequest(listener, entities);
                request.start();
                noCLRequests.put(key, request);
            }
        });
    }

    public void cancelAll(){
        if (!requests.isEmpty()) {
            // cancel removes entries while this loop iterates, which ConcurrentHashMap key views
            // allow.
            for (String o:requests.keySet()){
                cancel(o);
            }
        }
        if (!noCLRequests.isEmpty()) {
            for (String o:noCLRequests.keySet()){
                cancel(o);
            }
        }
    }

    // 按指定文件取消下载
    public void cancel(String key) {
        // A key present in both maps has both of its requests cancelled.
        if (!requests.isEmpty() && requests.containsKey(key)) {
            DownLoadRequest request = requests.get(key);
            request.cancel();
            requests.remove(key);
        }
        if (!noCLRequests.isEmpty() && noCLRequests.containsKey(key)) {
            NoCLDownLoadRequest request = noCLRequests.get(key);
            request.cancel();
            noCLRequests.remove(key);
        }
    }
}
