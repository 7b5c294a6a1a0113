package com.meltavan.hbhx.basics.easydownload.download;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;
import com.meltavan.hbhx.basics.easydownload.retrofit.NetWorkRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description：长度未知（无 Content-Length）的下载：一次读完整个响应，不记录进度，不限大小
 */
class NoCLDownLoadRequest {
    private final DownLoadBackListener listener;
    private final List<DownLoadEntity> entities;
    private volatile Call<ResponseBody> call;
    private volatile boolean canceled;

    NoCLDownLoadRequest(DownLoadBackListener listener, List<DownLoadEntity> entities) {
        this.listener = listener;
        this.entities = entities;
    }

    /**
     * 依次下载全部文件，下载完成后返回
     */
    void start() {
        DownCallBackListener callBack = new DownCallBackListener(listener, 0, 0);
        callBack.onStart();
        for (DownLoadEntity entity : entities) {
            if (canceled) {
                break;
            }
            try {
                download(entity, callBack);
                callBack.onSuccess(entity);
            } catch (Exception e) {
                callBack.onError(entity, canceled ? new IOException("Canceled") : e);
            }
        }
        callBack.onFinish(null);
    }

    void cancel() {
        canceled = true;
        Call<ResponseBody> current = call;
        if (current != null) {
            current.cancel();
        }
    }

    private void download(DownLoadEntity entity, DownCallBackListener callBack) throws IOException {
        call = NetWorkRequest.getInstance().getDownLoadService().requestRange(entity.url, "bytes=0-");
        Response<ResponseBody> response = call.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        File file = new File(entity.filePath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        InputStream in = response.body().byteStream();
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buf = new byte[8192];
            int len;
            while (!canceled && (len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                entity.completedSize += len;
                callBack.onProgress(len);
            }
        } finally {
            out.close();
            in.close();
        }
        if (canceled) {
            throw new IOException("Canceled");
        }
    }
}
