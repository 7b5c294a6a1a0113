package com.meltavan.hbhx.basics.easydownload.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 分段下载接口
 */
public interface DownLoadService {

    /**
     * 按 Range 请求文件的一段
     */
    @Streaming
    @GET
    Call<ResponseBody> requestRange(@Url String url, @Header("Range") String range);

    /**
     * 按 Range 请求文件的一段；ETag 变化时服务器返回整个新文件
     */
    @Streaming
    @GET
    Call<ResponseBody> requestRangeWithETag(@Url String url, @Header("If-Range") String eTag, @Header("Range") String range);
}
