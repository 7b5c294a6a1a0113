package com.meltavan.hbhx.basics.retrofit2.utils;

import com.meltavan.hbhx.basics.retrofit2.HttpUrlUtil;

import io.reactivex.Observer;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Same facade as HttpManager, but built with HttpUrlUtil.newBuilder from a url. Each call
 * subscribes through HttpEmitter.subscribe with fullyEmitter true, so results pass through
 * HttpResultFunction. A null observer still sends the request.
 */
public class HttpUrlManager {

    public static void get(String url, Map<String, Object> queryMap, Observer observer) {
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, queryMap).build().get(), observer);
    }

    /**
     * @param formMap key-value
     */
    public static void post(String url, Map<String, Object> formMap, Observer observer) {
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, formMap).build().postForm(), observer);
    }

    /**
     * @param formMap key-value
     */
    public static void postJson(String url, Map<String, Object> formMap, Observer observer) {
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, formMap).build().postJson(), observer);
    }

    /**
     * @param objectData class
     */
    public static <T> void postObject(String url, T objectData, Observer observer) {
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, objectData).build().postJson(), observer);
    }

    /**
     * @param objectData class
     * @param headers    key-value
     */
    public static <T> void postObjectWithHeaders(String url, T objectData, Map<String, String> headers, Observer observer) {
        // The headers map is set on the builder before build().
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, objectData).setHeaders(headers).build().postJson(), observer);
    }

    /**
     * @param content json string
     */
    public static void postString(String url, String content, Observer observer) {
        // A String body takes its own newBuilder overload, then the same postJson as maps and
        // objects.
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, content).build().postJson(), observer);
    }

    /**
     * @param content json string
     */
    public static void putString(String url, String content, Observer observer) {
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, content).build().putJson(), observer);
    }

    /**
     * @param list json data
     */
    public static <T> void postList(String url, List<T> list, Observer observer) {
        // Lists use postRaw, while maps, objects and strings use postJson.
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, list).build().postRaw(), observer);
    }

    public static void upload(String url, File file, Observer observer) {
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, file).build().uploadFile(), observer);
    }

    public static void uploadFiles(String url, List<File> files, Observer observer) {
        // files comes before url. This order selects the multi-file overload rather than
        // newBuilder(url, list).
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(files, url).build().uploadFiles(), observer);
    }

    /**
     * @param queryMap key-value
     * @param headers  key-value
     */
    public static void deleteWithHeaders(String url, Map<String, Object> queryMap, Map<String, String> headers, Observer observer) {
        // queryMap is sent through deleteForm once the headers are set on the builder.
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, queryMap).setHeaders(headers).build().deleteForm(), observer);
    }

    /**
     * @param queryMap key-value
     */
    public static void deleteJson(String url, Map<String, Object> queryMap, Observer observer) {
        // queryMap is passed to deleteJson.
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, queryMap).build().deleteJson(), observer);
    }

    /**
     * @param objectData class
     */
    public static <T> void deleteObject(String url, T objectData, Observer observer) {
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, objectData).build().deleteJson(), observer);
    }

    /**
     * @param list json data
     */
    public static <T> void deleteList(String url, List<T> list, Observer observer) {
        // Lists use deleteRaw, not deleteJson.
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, list).build().deleteRaw(), observer);
    }

    /**
     * @param queryMap key-value
     * @param headers  key-value
     */
    public static void putWithHeaders(String url, Map<String, Object> queryMap, Map<String, String> headers, Observer observer) {
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, queryMap).setHeaders(headers).build().putForm(), observer);
    }

    /**
     * @param queryMap key-value
     */
    public static void putJson(String url, Map<String, Object> queryMap, Observer observer) {
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, queryMap).build().putJson(), observer);
    }

    /**
     * @param objectData class
     */
    public static <T> void putObject(String url, T objectData, Observer observer) {
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, objectData).build().putJson(), observer);
    }

    /**
     * @param list json data
     */
    public static <T> void putList(String url, List<T> list, Observer observer) {
        // Lists use putRaw, not putJson.
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, list).build().putRaw(), observer);
    }

    /**
     * @param queryMap key-value
     * @param headers  key-value
     */
    public static void patchWithHeaders(String url, Map<String, Object> queryMap, Map<String, String> headers, Observer observer) {
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, queryMap).setHeaders(headers).build().patchForm(), observer);
    }

    /**
     * @param queryMap key-value
     */
    public static void patchJson(String url, Map<String, Object> queryMap, Observer observer) {
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, queryMap).build().patchJson(), observer);
    }

    /**
     * @param objectData class
     */
    public static <T> void patchObject(String url, T objectData, Observer observer) {
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, objectData).build().patchJson(), observer);
    }

    /**
     * @param list json data
     */
    public static <T> void patchList(String url, List<T> list, Observer observer) {
        // Lists use patchRaw, not patchJson.
        HttpEmitter.subscribe(HttpUrlUtil.newBuilder(url, list).build().patchRaw(), observer);
    }
}
