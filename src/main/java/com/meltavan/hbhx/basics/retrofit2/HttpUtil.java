/*
 * Wraps a Retrofit service so a request described through the nested Builder can be sent as GET,
 * OPTIONS, POST, PUT, PATCH or DELETE, as a multipart upload, or as a streaming download. The
 * Builder overload you pick decides which fields get filled. build() passes those fields to the
 * private constructor, which merges the global extra params from HttpConfigManager with the
 * per-request headers. Each Observable-returning method turns the stored fields into a query map,
 * form fields, parts or a RequestBody and calls the matching WebApi method. When HttpConfigManager
 * has a request processor, that method composes it onto the result. The body builders write
 * Content-Type into the shared headers map just before each call.
 */
package com.meltavan.hbhx.basics.retrofit2;

import com.meltavan.hbhx.basics.retrofit2.client.IClient;
import com.meltavan.hbhx.basics.retrofit2.client.impl.ClientFactory;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.OPTIONS;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * desc   :各种请求方式 get post delete put patch  表单、 表单+文件、 表单+参数、 json 、rawJson
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";
    /**
     * Per-request headers. After construction this may be a new map that also holds the global
     * extra params, and buildFormBody, buildJsonBody and buildRawJsonBody put Content-Type into
     * it.
     */
    private Map<String, String> headers;
    /**
     * Sent as query, form fields, multipart text parts, or the JSON body when no json string
     * exists. Null when the Builder came from the entity, string, list, file, files or download
     * overload.
     */
    private Map<String, Object> params;
    private IClient client;
    private String url;
    private boolean enabled;
    /**
     * Proxy created once in the constructor; the body-based verb methods, options and postRaw use
     * it, while get, postFields, the uploads and download create a fresh proxy from client on each
     * call.
     */
    private final WebApi api;
    /**
     * Pre-serialized body from the Builder: a Gson rendering of an entity or list, a caller-given
     * string, or an empty string when a null list was given.
     */
    private String json;
    private File file;
    private List<File> files;
    private String downloadUrl;

    private HttpUtil(Builder builder) {
        this.headers = (Map<String, String>) builder.headers;
        this.params = (Map<String, Object>) builder.params;
        this.url = builder.url;
        this.client = builder.client;
        this.enabled = builder.enabled;
        this.json = (String) builder.body;
        this.file = builder.file;
        this.files = builder.files;
        this.downloadUrl = builder.downloadUrl;
        // The client chosen by the Builder (common client, upload-file client for downloads, or
        // one from setClient) is fixed into api here.
        this.api = client.create(WebApi.class);
        //设置抽取的前置参数
        Map<String, String> extraParams = HttpConfigManager.getInstance().getExtraParams();
        // Extra params go in first and request headers second, so a request header with the same
        // key wins; e.g. extra {token=a} and headers {token=b} give token=b. Without extra params,
        // headers stays the very map object the Builder held.
        if (extraParams != null) {
            Map<String, String> map = new HashMap<>();
            map.putAll(extraParams);
            map.putAll(headers);
            this.headers = map;
        }
    }

    interface WebApi {

        /**
         * GET请求+查询参数
         */
        @GET("{path}")
        Observable<String> getQuery(@HeaderMap Map<String, String> headers,
                                    @Path(value = "path", encoded = true) String path,
                                    @QueryMap Map<String, Object> params);


        /**
         * OPTIONS请求+查询参数
         */
        @OPTIONS("{path}")
        Observable<String> optionsQuery(@HeaderMap Map<String, String> headers,
                                        @Path(value = "path", encoded = true) String path,
                                        @QueryMap Map<String, Object> params);

        /**
         * 下载文件
         */
        @GET
        @Streaming
        Call<ResponseBody> download(@HeaderMap Map<String, String> headers, @Url String filePath);

        /**
         * POST表单参数
         */
        @FormUrlEncoded
        @POST("{path}")
        Observable<String> postFields(@HeaderMap Map<String, String> headers,
                                      @Path(value = "path", encoded = true) String path,
                                      @FieldMap Map<String, Object> params);


        /**
         * POST请求体
         */
        @POST("{path}")
        Observable<String> postBody(@HeaderMap Map<String, String> headers,
                                    @Path(value = "path", encoded = true) String path,
                                    @Body RequestBody body);

        /**
         * DELETE请求体
         */
        @HTTP(method = "DELETE", path = "{path}", hasBody = true)
        Observable<String> deleteBody(@HeaderMap Map<String, String> headers,
                                      @Path(value = "path", encoded = true) String path,
                                      @Body RequestBody body);

        /**
         * PUT请求体
         */
        @PUT("{path}")
        Observable<String> putBody(@HeaderMap Map<String, String> headers,
                                   @Path(value = "path", encoded = true) String path,
                                   @Body RequestBody body);


        /**
         * POST表单+上传文件  单个文件
         */
        @Multipart
        @POST("{path}")
        Observable<String> uploadPart(@HeaderMap Map<String, String> headers,
                                      @Path(value = "path", encoded = true) String path,
                                      @Part MultipartBody.Part file);


        /**
         * POST表单+上传文件  多个文件
         */
        @Multipart
        @POST("{path}")
        Observable<String> uploadParts(@HeaderMap Map<String, String> headers,
                                       @Path(value = "path", encoded = true) String path,
                                       @Part List<MultipartBody.Part> files);


        /**
         * PATCH请求体
         */
        @PATCH("{path}")
        Observable<String> patchBody(@HeaderMap Map<String, String> headers,
                                     @Path(value = "path", encoded = true) String path,
                                     @Body RequestBody body);
    }

    /**
     * get请求     请求参数key=value的形式
     *
     * @return Observable<String>
     */
    public Observable<String> get() {
        // Copies params into a new map without null keys or values, because Retrofit's @QueryMap
        // throws on null entries; e.g. {a=1, b=null} sends only a=1. Expects a non-null params
        // map, which the url-and-map builder guarantees by substituting an empty map for null.
        WebApi webApi = client.create(WebApi.class);
        Map<String, Object> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : this.params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key != null && value != null) {
                params.put(key, value);
            }
        }
        Observable<String> request = webApi.getQuery(headers, url, params);
        // The request processor is looked up on every call and applied with compose, so a globally
        // configured transformer wraps the response stream; with none configured the Observable is
        // returned untouched.
        return HttpConfigManager.getInstance().getRequestProcessor() != null ?
                request.compose(HttpConfigManager.getInstance().getRequestProcessor()) : request;
    }


    /**
     * options请求     请求参数key=value的形式
     *
     * @return Observable<String>
     */
    public Observable<String> options() {
        // Sends params as given, without the null filtering that get does.
        Observable<String> source = api.optionsQuery(headers, url, params);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * 表单提交  Map请求参数 key1=value1&key2=value2     请求头Content-Type: application/x-www-form-urlencoded
     *
     * @return Observable<String>
     */
    public Observable<String> postForm() {
        // The body is the hand-joined key=value string from buildQuery sent through postBody, not
        // Retrofit's @FieldMap encoding as in postFields.
        RequestBody body = buildFormBody();
        Observable<String> source = api.postBody(headers, url, body);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * Json提交    请求体转Json、请求头Content-Type: application/json; charset=utf-8
     *
     * @return Observable<String>
     */
    public Observable<String> postJson() {
        // Sends json when a string or entity body was given, otherwise params flattened by toJson2
        // into a JSON object of string values.
        RequestBody body = buildJsonBody();
        Observable<String> source = api.postBody(headers, url, body);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * Json提交raw
     *
     * @return Observable<String>
     */
    public Observable<String> postRaw() {
        // Sends json exactly as stored, with no fallback to params.
        RequestBody body = buildRawJsonBody();
        Observable<String> source = api.postBody(headers, url, body);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * 表单提交  Map请求参数 key1=value1&key2=value2     请求头Content-Type: application/x-www-form-urlencoded
     *
     * @return Observable<String>
     */
    public Observable<String> postFields() {
        // Retrofit's @FormUrlEncoded with @FieldMap encodes each field and sets the form
        // Content-Type itself, so headers gets no Content-Type entry here.
        Observable<String> source = client.create(WebApi.class).postFields(headers, url, params);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }


    /**
     * 单文件上传，文件字段名为 file
     */
    public Observable<String> uploadFile() {
        WebApi webApi = client.create(WebApi.class);

        // Builds a single part named "file" with the file's name and multipart/form-data content;
        // OkHttp reads the file when it writes the request, not at this point. Requires a non-null
        // file, so it fits the file builders.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Observable<String> source = webApi.uploadPart(headers, url, part);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * 单文件上传，使用指定的文件字段名
     */
    public Observable<String> uploadFileAs(String key) {
        WebApi webApi = client.create(WebApi.class);

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Same as uploadFile, but the form field name comes from key.
        MultipartBody.Part part = MultipartBody.Part.createFormData(key, file.getName(), requestBody);
        Observable<String> source = webApi.uploadPart(headers, url, part);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * 单文件上传+表单参数，文件字段名为 file
     */
    public Observable<String> uploadFileWithParams() {
        WebApi webApi = client.create(WebApi.class);
        // The file part goes first, then one text part for each param with a non-null key and
        // value, converted with String.valueOf; e.g. params {id=7} add a part named id with body
        // 7.
        List<MultipartBody.Part> list = new ArrayList<>();

        final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        list.add(MultipartBody.Part.createFormData("file", file.getName(), requestBody));
        // key1=value1
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (key != null && value != null) {
                    list.add(MultipartBody.Part.createFormData(key, String.valueOf(value)));
                }
            }
        }
        Observable<String> source = webApi.uploadParts(headers, url, list);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * 单文件上传+表单参数，使用指定的文件字段名
     */
    public Observable<String> uploadFileWithParamsAs(String key) {
        WebApi webApi = client.create(WebApi.class);
        List<MultipartBody.Part> list = new ArrayList<>();

        final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Here key names only the file part; params keep their own names as field names.
        list.add(MultipartBody.Part.createFormData(key, file.getName(), requestBody));
        // key1=value1
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key1 = entry.getKey();
                Object value = entry.getValue();
                if (key1 != null && value != null) {
                    list.add(MultipartBody.Part.createFormData(key1, String.valueOf(value)));
                }
            }
        }
        Observable<String> source = webApi.uploadParts(headers, url, list);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * 多文件上传，每个文件的字段名为 file
     */
    public Observable<String> uploadFiles() {
        WebApi webApi = client.create(WebApi.class);
        List<MultipartBody.Part> list = new ArrayList<>();
        // Each file becomes its own part under the same field name "file", in list order.
        if (files != null && files.size() > 0) {
            for (File ffile : files) {
                final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), ffile);
                list.add(MultipartBody.Part.createFormData("file", ffile.getName(), requestBody));
            }
        }
        Observable<String> source = webApi.uploadParts(headers, url, list);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }


    /**
     * 文件下载
     *
     * @return Call<ResponseBody>
     */
    public Call<ResponseBody> download() {
        // Returns a Call instead of an Observable and skips the request processor, so the caller
        // executes it and reads the body; @Streaming keeps Retrofit from buffering the whole body
        // into memory.
        WebApi webApi = client.create(WebApi.class);
        return webApi.download(headers, downloadUrl);
    }


    /**
     * DELETE 表单请求体
     */
    public Observable<String> deleteForm() {
        // DELETE with a body is declared through @HTTP with hasBody = true, because Retrofit's
        // @DELETE does not accept a body.
        RequestBody body = buildFormBody();
        Observable<String> source = api.deleteBody(headers, url, body);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * DELETE json请求体
     */
    public Observable<String> deleteJson() {
        RequestBody body = buildJsonBody();
        Observable<String> source = api.deleteBody(headers, url, body);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * DELETE raw json请求体
     */
    public Observable<String> deleteRaw() {
        RequestBody body = buildRawJsonBody();
        Observable<String> source = api.deleteBody(headers, url, body);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * PUT 表单请求体
     */
    public Observable<String> putForm() {
        // The PUT and PATCH methods mirror the POST ones: a form body, json-or-params, or raw
        // json.
        RequestBody body = buildFormBody();
        Observable<String> source = api.putBody(headers, url, body);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * PUT json请求体
     */
    public Observable<String> putJson() {
        RequestBody body = buildJsonBody();
        Observable<String> source = api.putBody(headers, url, body);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * PUT raw json请求体
     */
    public Observable<String> putRaw() {
        RequestBody body = buildRawJsonBody();
        Observable<String> source = api.putBody(headers, url, body);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * PATCH 表单请求体
     */
    public Observable<String> patchForm() {
        RequestBody body = buildFormBody();
        Observable<String> source = api.patchBody(headers, url, body);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * PATCH json请求体
     */
    public Observable<String> patchJson() {
        RequestBody body = buildJsonBody();
        Observable<String> source = api.patchBody(headers, url, body);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }

    /**
     * PATCH raw json请求体
     */
    public Observable<String> patchRaw() {
        RequestBody body = buildRawJsonBody();
        Observable<String> source = api.patchBody(headers, url, body);
        return HttpConfigManager.getInstance().getRequestProcessor() != null ? source.compose(HttpConfigManager.getInstance().getRequestProcessor()) : source;
    }


    /**
     * 构建表单RequestBody
     */
    private RequestBody buildFormBody() {
        // Content-Type is written into headers as well as set as the body's media type. Because
        // headers is instance state, the value stays for later calls on this instance until
        // another body builder overwrites it.
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        // buildQuery returns an empty string for null or empty params, which gives an empty form
        // body.
        String json2 = buildQuery(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), json2);
        return body;
    }

    /**
     * 构建json RequestBody
     */
    private RequestBody buildJsonBody() {
        headers.put("Content-Type", "application/json; charset=UTF-8");
        // A stored json string takes precedence. When json is null, params must be non-null
        // because toJson2 iterates it.
        String json2 = json == null ? toJson2(params) : json;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json2);
        return body;
    }

    /**
     * 构建rawJson RequestBody
     */
    private RequestBody buildRawJsonBody() {
        headers.put("Content-Type", "application/json; charset=UTF-8");
        // Unlike buildJsonBody, there is no fallback to params; the body is json as stored.
        String json2 = json;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json2);
        return body;
    }

    /**
     * 将参数拼接为 key1=value1&key2=value2
     */
    private static String buildQuery(Map<String, Object> params) {
        // Collects key=value for entries with non-null key and value, appends "&" after each, then
        // drops the last character. For example, {a=1, b=null, c=x} gives "a=1&c=x", ordered as
        // the map iterates. Values go in as their toString text without escaping.
        String query = "";
        if (params != null && !params.isEmpty()) {
            List<String> pairs = new ArrayList<>(params.size());
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (key != null && value != null) {
                    pairs.add(key + "=" + value);
                }
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (String pair : pairs) {
                stringBuilder.append(pair).append("&");
            }
            // Skips the trim when every entry was dropped, which leaves the result as the empty
            // string.
            if (stringBuilder.length() > 0) {
                query = stringBuilder.substring(0, stringBuilder.length() - 1);
            }
        }
        return query;
    }

    /**
     * 使用fastjson的JSONObject将请求参数转换为json字符串
     *
     * @param params 请求参数
     * @return jsonstring
     */
    private String toJson2(Map<String, Object> params) {
        // Each value is stored as its String.valueOf text, so numbers and booleans become JSON
        // strings; e.g. {n=5, ok=true} serializes to {"n":"5","ok":"true"}, with key order set by
        // JSONObject.
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key != null && value != null) {
                jsonObject.put(key, String.valueOf(value));
            }
        }
        String jsonString = jsonObject.toJSONString();
        return jsonString;
    }

    /**
     * 参数请求构造器
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return static Builder
     */
    public static Builder builder(String url, Map<String, Object> params) {
        return new Builder(url, params);
    }

    /**
     * @param url 请求地址
     * @param t   实体
     * @param <T> 实体泛型
     * @return static Builder
     */
    public static <T> Builder builder(String url, T t) {
        // The entity is serialized by Gson into the json body. A String or List argument binds to
        // its own more specific overload instead, a Map to the params overload and a File to the
        // file overload.
        return new Builder(url, t);
    }


    /**
     * json
     *
     * @param url  请求地址
     * @param json 字符串
     * @return static Builder
     */
    public static Builder builder(String url, String json) {
        return new Builder(url, json);
    }


    /**
     * @param url  请求地址
     * @param list 实体集合
     * @param <T>  实体
     * @return static Builder
     */
    public static <T> Builder builder(String url, List<T> list) {
        return new Builder(url, list);
    }


    /**
     * 表单+文件上传构造器
     *
     * @param url    请求地址
     * @param params 请求参数
     * @param file   文件
     * @return static Builder
     */
    public static Builder builder(String url, Map<String, Object> params
            , File file) {
        return new Builder(url, params, file);
    }


    /**
     * 单个文件上传构造器
     *
     * @param url  请求地址
     * @param file 文件
     * @return static Builder
     */
    public static Builder builder(String url, File file) {
        return new Builder(url, file);
    }


    /**
     * 多个文件上传构造器
     *
     * @param files List<File>
     * @param url   请求地址
     * @return static Builder
     */
    public static Builder builder(List<File> files, String url) {
        return new Builder(files, url);
    }


    /**
     * 文件下载构造器
     *
     * @param url 源地址
     * @return static Builder
     */
    public static Builder builder(String url) {
        // Download builder: url and params stay null, and download() is the method that reads the
        // stored downloadUrl.
        return new Builder(url);
    }


    /**
     * 根据已有的HttpUtil创建Builder
     *
     * @param oldData oldData
     * @return static Builder
     */
    public static Builder toBuilder(HttpUtil oldData) {
        // Copies url, params (null becomes an empty map), the same headers object, client and
        // enabled. json, file, files and downloadUrl are not carried over.
        Builder builder = new Builder(oldData.url, oldData.params);
        builder.headers = oldData.headers;
        builder.client = oldData.client;
        builder.enabled = oldData.enabled;
        return builder;
    }


    /**
     * Generic only so the entity and list constructors can take T; the static factories return it
     * as a raw type.
     */
    public static final class Builder<T> {
        private Map<String, String> headers;
        private Map<String, Object> params;
        private IClient client;
        private String url;
        private boolean enabled;
        private String body;
        private File file;
        private String downloadUrl;
        private List<File> files;

        /**
         * 参数请求
         *
         * @param url    请求地址
         * @param params 请求参数
         */
        private Builder(String url, Map<String, Object> params) {
            this.url = url;
            // A null map becomes an empty HashMap, so get and buildQuery can iterate it.
            this.params = params == null ? new HashMap<String, Object>() : params;
            this.headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
        }

        /**
         * 泛型实体请求
         *
         * @param url 请求地址
         * @param t   实体
         */
        private Builder(String url, T t) {
            this.url = url;
            // The entity is serialized once here with Gson; a null entity leaves body null.
            this.body = t == null ? null : new Gson().toJson(t);
            this.headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
        }


        /**
         * @param url  请求地址
         * @param json 字符串
         */
        private Builder(String url, String json) {
            this.url = url;
            this.body = json;
            this.headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
        }


        /**
         * list request
         *
         * @param url  请求地址
         * @param list 实体集合
         */
        private Builder(String url, List<T> list) {
            this.url = url;
            // A null list becomes an empty string rather than null, so buildJsonBody sends an
            // empty body instead of falling back to params.
            this.body = list == null ? "" : new Gson().toJson(list);
            this.headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
        }


        /**
         * file request
         *
         * @param url  请求地址
         * @param file 文件
         */
        private Builder(String url, File file) {
            this.url = url;
            this.headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
            this.file = file;
        }

        /**
         * 表单+文件上传
         *
         * @param url    请求地址
         * @param params 请求参数
         * @param file   文件
         */
        private Builder(String url
                , Map<String, Object> params
                , File file) {
            this.url = url;
            // params is kept as given, even when null; uploadFileWithParams checks for null before
            // iterating.
            this.params = params;
            this.headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
            this.file = file;
        }


        /**
         * files request
         *
         * @param url   请求地址
         * @param files 文件
         */
        private Builder(List<File> files, String url) {
            this.url = url;
            this.headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
            this.files = files;
        }

        /**
         * 下载请求
         *
         * @param downloadUrl 下载源地址
         */
        private Builder(String downloadUrl) {
            this.headers = new HashMap<>();
            // Downloads use the upload-file client instead of the common client used by every
            // other constructor.
            this.client = ClientFactory.getUploadFileClient();
            this.downloadUrl = downloadUrl;
        }

        /**
         * @param headers 请求头
         * @return static Builder
         */
        public Builder setHeaders(Map<String, String> headers) {
            // Replaces the default empty map with the caller's own object. When no extra params
            // are configured, HttpUtil keeps this object and puts Content-Type into it.
            this.headers = headers;
            return this;
        }


        /**
         * @param client 请求客户端
         * @return static Builder
         */
        public Builder setClient(IClient client) {
            // Overrides the factory-chosen client; the constructor creates the WebApi proxy from
            // it.
            this.client = client;
            return this;
        }

        /**
         * 设置 enabled 标记
         *
         * @param enabled enabled 标记
         * @return static Builder
         */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * 创建HttpUtil
         *
         * @return HttpUtil
         */
        public HttpUtil build() {
            // The extra params are read from HttpConfigManager now and copied into headers, so
            // later config changes do not reach an instance already built. The request processor,
            // by contrast, is looked up on every call.
            HttpUtil httpUtil = new HttpUtil(this);
            return httpUtil;
        }
    }
}
