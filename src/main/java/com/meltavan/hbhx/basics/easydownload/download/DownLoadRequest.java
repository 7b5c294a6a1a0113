/*
 * Downloads a batch of files in byte-range parts with resume. start fetches size and range support
 * for the entities, drops saved parts for servers without ranges, then downloads each file in
 * turn. download splits a new file into parts recorded in the database and runs one PartTask per
 * unfinished part on a shared pool. Each PartTask writes at its own offset and saves its progress
 * after every read, so a later run resumes from start plus downed. cancel may come from another
 * thread; it sets a volatile flag, aborts registered calls and interrupts the pool.
 */
package com.meltavan.hbhx.basics.easydownload.download;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadDatabase;
import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;
import com.meltavan.hbhx.basics.easydownload.retrofit.NetWorkRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description：分段下载，进度按段记入数据库，下次从记录处继续
 */
class DownLoadRequest {
    /**
     * 支持断点续传时每个文件分成的段数
     */
    private static final int PART_COUNT = 3;
    private final DownLoadDatabase database;
    private final DownLoadBackListener listener;
    private final List<DownLoadEntity> entities;
    private final long sizeLimit;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Every call started by a PartTask, kept so that cancel can abort calls in flight. Pool
     * threads add to it, so it is guarded by its own lock.
     */
    private final List<Call<ResponseBody>> calls = new ArrayList<>();
    /**
     * Volatile so that start's loop, each PartTask read loop and cancel all see the same value
     * across threads.
     */
    private volatile boolean canceled;

    DownLoadRequest(DownLoadDatabase database, DownLoadBackListener listener, List<DownLoadEntity> entities, long sizeLimit) {
        this.database = database;
        this.listener = listener;
        this.entities = entities;
        this.sizeLimit = sizeLimit;
    }

    /**
     * 获取文件信息后下载全部文件，下载完成后返回
     */
    void start() {
        // File info is fetched first because the loops below rely on each entity's totalSize and
        // supportRange.
        new DownLoadHandle(database).fetchFileInfo(entities);
        long totalSize = 0;
        long completedSize = 0;
        for (DownLoadEntity entity : entities) {
            if (!entity.supportRange && entity.records != null) {
                // Without range support a file is always fetched from its first byte.
                entity.records = null;
                entity.completedSize = 0;
                database.deleteByUrl(entity.url);
            }
            // The sums go to the callback as the overall size and the bytes already on disk, so
            // resumed progress does not start from zero.
            totalSize += entity.totalSize;
            completedSize += entity.completedSize;
        }
        DownCallBackListener callBack = new DownCallBackListener(listener, totalSize, completedSize);
        callBack.onStart();
        // Files download one after another; only the parts of one file run in parallel, because
        // download blocks until all its parts end.
        for (DownLoadEntity entity : entities) {
            if (canceled) {
                break;
            }
            // A size of zero or less means no usable length was obtained for this file.
            if (entity.totalSize <= 0) {
                callBack.onError(entity, new IOException("No file info for " + entity.url));
            } else if (entity.totalSize > sizeLimit) {
                callBack.onError(entity, new IOException("File size " + entity.totalSize + " exceeds limit " + sizeLimit));
            } else {
                try {
                    download(entity, callBack);
                    if (!canceled) {
                        // Records are removed only after success, so a failed file keeps its part
                        // progress for the next run.
                        database.deleteByUrl(entity.url);
                        callBack.onSuccess(entity);
                    }
                } catch (Exception e) {
                    // After cancel, aborted calls and interrupted threads surface as assorted
                    // exceptions, so all are reported as one cancel error.
                    callBack.onError(entity, canceled ? new IOException("Canceled") : e);
                }
            }
        }
        // shutdown admits no new tasks. onFinish gets null because it covers the whole batch, not
        // one file.
        executor.shutdown();
        callBack.onFinish(null);
    }

    void cancel() {
        canceled = true;
        synchronized (calls) {
            for (Call<ResponseBody> call : calls) {
                call.cancel();
            }
        }
        // shutdownNow interrupts pool threads, and the calls canceled above make their blocking
        // reads fail.
        executor.shutdownNow();
    }

    private void download(DownLoadEntity entity, DownCallBackListener callBack) throws Exception {
        File file = new File(entity.filePath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        List<DownLoadEntity> records = entity.records;
        // A fresh split happens when no records exist or the file is gone, since saved offsets
        // would point into a missing file.
        if (records == null || records.isEmpty() || !file.exists()) {
            database.deleteByUrl(entity.url);
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            // Preallocating the full length lets parts write at any offset in any order.
            raf.setLength(entity.totalSize);
            raf.close();
            records = new ArrayList<>();
            int parts = entity.supportRange ? PART_COUNT : 1;
            // Example: 1000 bytes in 3 parts gives partSize 333 and ranges 0-332, 333-665 and
            // 666-999. The last part takes the remainder.
            long partSize = entity.totalSize / parts;
            for (int i = 0; i < parts; i++) {
                int start = (int) (i * partSize);
                int end = i == parts - 1 ? (int) entity.totalSize - 1 : (int) ((i + 1) * partSize - 1);
                DownLoadEntity record = database.insertAndFind(entity.url, start, end, (int) entity.totalSize, entity.saveName, entity.lastModify);
                record.downed = 0;
                records.add(record);
            }
        }
        List<Future<?>> futures = new ArrayList<>();
        for (final DownLoadEntity record : records) {
            // A part whose next byte lies past its end is complete, so it is skipped on resume.
            if (record.start + record.downed > record.end) {
                continue;
            }
            futures.add(executor.submit(new PartTask(entity, record, file, callBack)));
        }
        // get blocks until each part ends and rethrows a part's failure wrapped in
        // ExecutionException, which start reports as this file's error.
        for (Future<?> future : futures) {
            future.get();
        }
    }

    /**
     * 下载一段并写入文件中对应的位置
     */
    private class PartTask implements java.util.concurrent.Callable<Void> {
        private final DownLoadEntity entity;
        private final DownLoadEntity record;
        private final File file;
        private final DownCallBackListener callBack;

        PartTask(DownLoadEntity entity, DownLoadEntity record, File file, DownCallBackListener callBack) {
            this.entity = entity;
            this.record = record;
            this.file = file;
            this.callBack = callBack;
        }

        @Override
        public Void call() throws Exception {
            // Resumes from the byte after the last one saved.
            long from = record.start + record.downed;
            String range = "bytes=" + from + "-" + record.end;
            // If-Range with the ETag is sent only when the server supports ranges and an ETag is
            // known.
            Call<ResponseBody> call = entity.eTag != null && entity.supportRange
                    ? NetWorkRequest.getInstance().getDownLoadService().requestRangeWithETag(entity.url, entity.eTag, range)
                    : NetWorkRequest.getInstance().getDownLoadService().requestRange(entity.url, range);
            synchronized (calls) {
                calls.add(call);
            }
            Response<ResponseBody> response = call.execute();
            if (!response.isSuccessful() || response.body() == null) {
                // The error body is closed so the connection is released.
                if (response.errorBody() != null) {
                    response.errorBody().close();
                }
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            // A non-206 answer to a request from a nonzero offset would carry the file from byte
            // 0, and writing it at from would corrupt the file.
            if (from > 0 && response.code() != 206) {
                response.body().close();
                throw new IOException("Range not honoured for " + entity.url);
            }
            InputStream in = response.body().byteStream();
            RandomAccessFile raf;
            try {
                raf = new RandomAccessFile(file, "rw");
            } catch (IOException e) {
                in.close();
                throw e;
            }
            try {
                raf.seek(from);
                byte[] buf = new byte[8192];
                int len;
                // canceled is checked before each read, so a cancel stops writing within one
                // buffer.
                while (!canceled && (len = in.read(buf)) != -1) {
                    raf.write(buf, 0, len);
                    record.downed += len;
                    // Progress is saved after each write, so a restart downloads again at most the
                    // last buffer.
                    database.updateDowned(record);
                    callBack.onProgress(len);
                }
            } finally {
                raf.close();
                in.close();
            }
            if (canceled) {
                throw new IOException("Canceled");
            }
            return null;
        }
    }
}
