/*
 * Runs the given probe request and turns the answer into file info for the listener. A 206 means
 * ranges work, and the total length then comes from after the slash in Content-Range; otherwise
 * the body length is used. Failure is reported on an I/O error, a non-success code or an unknown
 * length. On success the listener gets the ETag and whether saved progress must be cleared.
 */
package com.meltavan.hbhx.basics.easydownload.download;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 发送 "bytes=0-0" 请求，得到文件长度、是否支持断点续传和 ETag
 */
class GetFileCountTask implements Runnable {
    private final Call<ResponseBody> call;
    private final GetFileCountListener listener;

    GetFileCountTask(Call<ResponseBody> call, GetFileCountListener listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A call runs only once, so a retry sends a copy of it.
        Call<ResponseBody> request = call.isExecuted() ? call.clone() : call;
        Response<ResponseBody> response;
        try {
            response = request.execute();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure();
            return;
        }
        if (!response.isSuccessful()) {
            listener.onFailure();
            return;
        }
        ResponseBody body = response.body();
        // Example: Content-Range "bytes 0-0/10240" yields 10240.
        boolean supportRange = response.code() == 206;
        long totalSize = -1;
        String contentRange = response.headers().get("Content-Range");
        if (supportRange && contentRange != null && contentRange.lastIndexOf('/') >= 0) {
            try {
                totalSize = Long.parseLong(contentRange.substring(contentRange.lastIndexOf('/') + 1).trim());
            } catch (NumberFormatException e) {
                totalSize = -1;
            }
        } else if (body != null) {
            // For a 200 answer this is the full length, or -1 when the server sends none, which
            // fails below.
            totalSize = body.contentLength();
        }
        if (body != null) {
            // Only headers are needed, so the body is closed unread to free the connection.
            body.close();
        }
        if (totalSize < 0) {
            listener.onFailure();
            return;
        }
        String eTag = response.headers().get("ETag");
        // With If-Range, a full (200) answer or another ETag means the file changed on the server.
        String sentETag = request.request().header("If-Range");
        // Example: with If-Range "abc" sent, a 206 carrying ETag "abc" keeps the records, while a
        // 200 or ETag "def" clears them. Without If-Range nothing is cleared.
        boolean needClear = sentETag != null && (!supportRange || !sentETag.equals(eTag));
        listener.onFileInfo(supportRange, needClear, eTag, totalSize);
    }
}
