/*
 * Downloads a URL to a local file on a background pool and reports progress and outcome to a
 * DownloadListener on the main thread. download runs the HTTP call synchronously on a
 * DownloadThreadPool worker, then saveResponse streams the body to disk. Every listener callback
 * is posted through one main-looper Handler, so callbacks arrive in the order they were posted.
 */
package com.meltavan.hbhx.basics.retrofit2.download;

import android.os.Handler;
import android.os.Looper;

import com.meltavan.hbhx.basics.retrofit2.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>
 * <p>
 *
 * @description 下载文件管理工具类
 **/
public class DownloadManager {

    private static volatile DownloadManager instance;
    private DownloadThreadPool threadPool;
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread rather than the
     * pool thread.
     */
    private Handler handler;

    public static DownloadManager getInstance() {
        if (null == instance) {
            synchronized (DownloadManager.class) {
                if (null == instance) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private DownloadManager() {
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        threadPool = new DownloadThreadPool();
    }

    /**
     * 从服务器上下载文件到本地
     *
     * @param url      文件的服务器地址
     * @param dir      保存在本地的文件夹
     * @param fileName 保存在本地的文件名
     * @param listener 下载文件结果监听器
     */
    public void download(final String url, final String dir, final String fileName, final DownloadListener listener) {
        // The whole request runs on a pool worker, which is why call.execute below may block.
        threadPool.execute2(new Runnable() {
            @Override
            public void run() {
                Call<ResponseBody> call = HttpUtil.builder(url).build().download();
                try {
                    final Response<ResponseBody> response = call.execute();
                    // isSuccessful covers 2xx codes only; any other status reports the HTTP reason
                    // phrase as a Throwable.
                    if (response.isSuccessful()) {
                        saveResponse(dir, fileName, response, listener);
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailure(new Throwable(response.message()));
                            }
                        });
                    }
                } catch (final IOException e) {
                    // Network failures from execute end here and reach the listener as onFailure.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });

                }
            }
        });
    }

    /**
     * 保存下载的文件
     *
     * @param dir      文件存放的目录
     * @param fileName 文件的名字
     * @param response 网络请求返回的结果
     * @param listener 结果回调
     */
    private void saveResponse(final String dir, final String fileName, final Response<ResponseBody> response, final DownloadListener listener) {
        InputStream inputStream = null;
        // The body is copied 2048 bytes at most per read, with one progress post for each read.
        final byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            inputStream = response.body().byteStream();
            File file = null;
            long total = response.body().contentLength();
            final long contentLength = total;
            long sum = 0;
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                // The result of mkdirs is not checked; if the directory still cannot be used,
                // FileOutputStream throws and the catch below reports it.
                dirFile.mkdirs();
            }
            file = new File(dirFile, fileName);
            // An existing file with the same name is truncated and overwritten.
            fos = new FileOutputStream(file);
            final File finalFile = file;
            while ((len = inputStream.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                final long finalSum = sum;
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Example: after 2048 bytes of a 10240-byte body, progress is 2048 / 10240
                        // = 0.2.
                        listener.onProgress((finalSum * 1.0f / contentLength), finalSum, contentLength);
                    }
                });
            }
            fos.flush();
            // Posted after every progress post, so the FIFO handler delivers onSuccess last.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(finalFile);
                }
            });

        } catch (final Exception e) {
            // A null response body also ends here, as the NullPointerException thrown above.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(e);
                }
            });
        } finally {
            // 输出流只在输入流存在时关闭
            if (inputStream != null) {
                try {
                    inputStream.close();
                    if (fos != null) {
                        fos.close();
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                }
            }
        }
    }
}
