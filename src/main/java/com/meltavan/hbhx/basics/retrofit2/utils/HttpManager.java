/*
 * Static shortcuts that each build a request with HttpUtil.builder, pick one HTTP call on the
 * built object and hand the result to the two-argument HttpEmitter.subscribe. Every request
 * therefore runs on the IO scheduler, reaches the observer on the main thread, and has its errors
 * handed to HttpResultFunction; with a null observer the result is dropped. The body's type
 * selects the builder overload and the call: maps go through a Form or Json variant, single
 * objects and strings through the Json variant, lists through the Raw variant, and files through
 * the upload calls. The observer is a raw Observer, so it must accept the String values the
 * emitter produces.
 */
package com.meltavan.hbhx.basics.retrofit2.utils;

import com.meltavan.hbhx.basics.retrofit2.HttpUtil;

import io.reactivex.Observer;

import java.io.File;
import java.util.List;
import java.util.Map;

public class HttpManager {

    /**
     * The map goes to the builder and then to get(); the same map-based builder also serves the
     * body-carrying calls below.
     */
    public static void get(String urlPart, Map<String, Object> queryMap, Observer observer) {
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, queryMap).build().get(), observer);
    }

    public static void options(String urlPart, Map<String, Object> queryMap, Observer observer) {
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, queryMap).build().options(), observer);
    }

    public static void post(String urlPart, Map<String, Object> bodyMap, Observer observer) {
        // Same builder as postJson, but postForm is chosen here, so only the final call decides
        // how the map is encoded.
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyMap).build().postForm(), observer);
    }

    /**
     * The headers map is set on the builder before build().
     */
    public static void postWithHeaders(String urlPart, Map<String, Object> bodyMap, Map<String, String> headers, Observer observer) {
        // setHeaders is called on the builder, so the headers are in place before build() creates
        // the request.
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyMap).setHeaders(headers).build().postForm(), observer);
    }

    public static void postJson(String urlPart, Map<String, Object> bodyMap, Observer observer) {
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyMap).build().postJson(), observer);
    }

    /**
     * @param urlPart    url
     * @param body       json string
     */
    public static void postString(String urlPart, String body, Observer observer) {
        // A String body picks the builder(String, String) overload, then the same postJson used
        // for maps and objects.
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, body).build().postJson(), observer);
    }

    /**
     * @param urlPart    url
     * @param bodyObject entity object
     */
    public static <T> void postObject(String urlPart, T bodyObject, Observer observer) {
        // Any single object goes through the generic builder overload and postJson.
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyObject).build().postJson(), observer);
    }

    public static <T> void postList(String urlPart, List<T> bodyList, Observer observer) {
        // Lists use postRaw, while maps, objects and strings use postJson.
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyList).build().postRaw(), observer);
    }

    public static void upload(String urlPart, File file, Observer observer) {
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, file).build().uploadFile(), observer);
    }

    /**
     * @param filename    alias file name
     */
    public static void uploadNamed(String urlPart, File file, String filename, Observer observer) {
        // The alias is given to uploadFileAs after build(), not to the builder.
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, file).build().uploadFileAs(filename), observer);
    }

    public static void uploadWithParams(String urlPart, Map<String, Object> bodyMap, File file, Observer observer) {
        // The three-argument builder carries both the form map and the file for
        // uploadFileWithParams.
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyMap, file).build().uploadFileWithParams(), observer);
    }

    public static void uploadWithParamsNamed(String urlPart, Map<String, Object> bodyMap, File file, String filename, Observer observer) {
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyMap, file).build().uploadFileWithParamsAs(filename), observer);
    }

    public static void uploadFiles(String urlPart, List<File> files, Observer observer) {
        // The list comes before urlPart here, which selects a different builder overload from
        // builder(urlPart, list) in postList.
        HttpEmitter.subscribe(HttpUtil.builder(files, urlPart).build().uploadFiles(), observer);
    }

    public static void delete(String urlPart, Map<String, Object> queryMap, Observer observer) {
        // Despite being named queryMap, the map is sent through deleteForm, like the body maps of
        // the other form calls.
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, queryMap).build().deleteForm(), observer);
    }

    public static void deleteWithHeaders(String urlPart, Map<String, Object> bodyMap, Map<String, String> headers, Observer observer) {
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyMap)
                .setHeaders(headers).build()
                .deleteForm(), observer);
    }

    public static void deleteJson(String urlPart, Map<String, Object> bodyMap, Observer observer) {
        // Maps and single objects both go through deleteJson; only lists use deleteRaw.
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyMap).build().deleteJson(), observer);
    }

    public static <T> void deleteObject(String urlPart, T bodyObject, Observer observer) {
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyObject).build().deleteJson(), observer);
    }

    public static <T> void deleteList(String urlPart, List<T> bodyList, Observer observer) {
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyList).build().deleteRaw(), observer);
    }

    public static void putWithHeaders(String urlPart, Map<String, Object> bodyMap, Map<String, String> headers, Observer observer) {
        // Headers are set before build(), then the map is sent through putForm.
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyMap)
                .setHeaders(headers).build()
                .putForm(), observer);
    }

    public static void putJson(String urlPart, Map<String, Object> bodyMap, Observer observer) {
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyMap).build().putJson(), observer);
    }

    public static <T> void putObject(String urlPart, T bodyObject, Observer observer) {
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyObject).build().putJson(), observer);
    }

    public static <T> void putList(String urlPart, List<T> bodyList, Observer observer) {
        // Lists use putRaw, not putJson.
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyList).build().putRaw(), observer);
    }

    public static void patch(String urlPart, Map<String, Object> queryMap, Observer observer) {
        // The map is sent through patchForm, so the headers-free and headered variants differ only
        // in the setHeaders step.
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, queryMap).build().patchForm(), observer);
    }

    public static void patchWithHeaders(String urlPart, Map<String, Object> bodyMap, Map<String, String> headers, Observer observer) {
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyMap)
                .setHeaders(headers).build()
                .patchForm(), observer);
    }

    public static void patchJson(String urlPart, Map<String, Object> bodyMap, Observer observer) {
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyMap).build().patchJson(), observer);
    }

    /**
     * @param bodyObject entity object
     */
    public static <T> void patchObject(String urlPart, T bodyObject, Observer observer) {
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyObject).build().patchJson(), observer);
    }

    /**
     * @param bodyList entity list
     */
    public static <T> void patchList(String urlPart, List<T> bodyList, Observer observer) {
        // Lists use patchRaw, not patchJson.
        HttpEmitter.subscribe(HttpUtil.builder(urlPart, bodyList).build().patchRaw(), observer);
    }

}
