/*
 * Holds one process-wide Retrofit client and tracks in-flight calls so they can be canceled by
 * group. init builds the OkHttp client, the Retrofit instance and the DownLoadService, and those
 * fields stay null until it runs. That means getDownLoadService, create and clearCookies depend on
 * a prior init. requestAsync and requestSync register each call in requestCalls under its
 * requestKey and requestCode, run it, and copy status data into the parsed BaseResponseEntity.
 * They then report to the listener and drop the entry when the call finishes. removeCall and
 * cancelAll cancel and drop entries by key, either a whole group or one code.
 */
package com.meltavan.hbhx.basics.easydownload.retrofit;

import android.content.Context;

import com.meltavan.hbhx.basics.easydownload.config.AuthenticatorManager;
import com.meltavan.hbhx.basics.easydownload.config.CommonInterceptor;
import com.meltavan.hbhx.basics.easydownload.config.CookieManager;
import com.meltavan.hbhx.basics.easydownload.config.FastJsonConverterFactory;
import com.meltavan.hbhx.basics.easydownload.config.LoggingInterceptor;
import com.meltavan.hbhx.basics.easydownload.download.DownLoadService;
import com.meltavan.hbhx.basics.easydownload.util.NetErrStringUtils;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NetWorkRequest {
    public static final String TAG = NetWorkRequest.class.getSimpleName();
    public Context context;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private DownLoadService downLoadService;

    /**
     * Created eagerly when the class loads; init is still required before any request.
     */
    private static NetWorkRequest instance = new NetWorkRequest();

    private NetWorkRequest() {
    }

    public static NetWorkRequest getInstance() {
        return instance;
    }
    //<requestKey,<requestCode,Call>>
    private Map<String, Map<Integer, Call>> requestCalls = new ConcurrentHashMap<>();
    /**
     * Each call rebuilds the client, Retrofit and service, replacing earlier ones. The stored
     * context is later used to look up error strings in callbacks.
     */
    public NetWorkRequest init(Context context, String baseUrl){
        this.context = context;
        synchronized (this){

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The disk cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes in an "http_cache"
            // folder of the external cache dir. Application interceptors run in the order they are
            // added: Chuck, Common, then Logging.
            okHttpClient = builder
                    .cache(new Cache(new File(context.getExternalCacheDir(), "http_cache"), 100 * 1024 * 1024))
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(10,  TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new ChuckInterceptor(context))
                    .addInterceptor(new CommonInterceptor())
                    .addInterceptor(new LoggingInterceptor())
                    .cookieJar(new CookieManager())
                    .authenticator(new AuthenticatorManager())
                    .build();
            // Retrofit rejects a baseUrl whose path does not end in "/", so init throws for such a
            // value.
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .build();
            downLoadService = retrofit.create(DownLoadService.class);
        }
        return this;
    }
    public DownLoadService getDownLoadService(){
        return downLoadService;
    }
    public <T> T create(Class<T> service) {
        return this.retrofit.create(service);
    }

    /**
     * The cast holds because init installs a CookieManager as the cookie jar.
     */
    public void clearCookies() {
        ((CookieManager) okHttpClient.cookieJar()).clear();
    }

    /**
     * 发起异步请求
     * @param requestKey 用于标记同一类请求
     * @param requestCode 用于标记单独一个请求
     */
    public  <T extends BaseResponseEntity> void requestAsync(final String requestKey, final int requestCode, Call<T> call, final NetworkResponse<T> listener){
        // With a null listener the call is neither registered nor enqueued.
        if(listener != null) {
            // A Retrofit Call can run only once, so an already executed call is cloned, letting
            // callers reuse the same Call object.
            if(call.isExecuted()){
                call = call.clone();
            }
            // The callback captures this exact instance, so removeFinishedCall only drops the
            // entry if it still holds this call, not a newer one registered under the same key and
            // code.
            final Call<T> tracked = call;
            // Registering the same key and code again replaces the stored call without canceling
            // the previous one.
            addCall(requestKey, requestCode, call);
            //发起异步请求
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    //当Call请求完成时移除这个call
                    removeFinishedCall(requestKey, requestCode, tracked);

                    // A 2xx status with a body goes to onSuccess. A 2xx with a null body, such as
                    // a 204, goes to onError with an empty message. Any other status goes to
                    // onError with a message for that code, for example the err404 string for 404.
                    if (response.isSuccessful()) {
                        T model = response.body();
                        if (model == null) {
                            listener.onError(requestCode, response.code(), "");
                        } else {
                            // Overwrites whatever the converter put into these fields with the
                            // request code and HTTP status data.
                            model.requestCode = requestCode;
                            model.message = response.message();
                            model.code = response.code();
                            listener.onSuccess(model);
                        }
                    } else {
                        listener.onError(requestCode, response.code(), NetErrStringUtils.getMessageForCode(context, response.code()));
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    removeFinishedCall(requestKey, requestCode, tracked);
                    // Transport failures and cancellations report code 0; a throwable whose
                    // message is "canceled" yields an empty message.
                    listener.onError(requestCode, 0, NetErrStringUtils.getMessageForThrowable(context, t));
                }
            });
        }
    }
    /**
     * Blocks the calling thread. The call is registered before it executes, so
     * cancelAll can reach it while it waits. Only IOException is caught. The finally still
     * removes the entry if anything else is thrown.
     */
    public <T extends BaseResponseEntity> void requestSync(final String requestKey, final int requestCode, Call<T> call, NetworkResponse<T> listener){
        if(listener != null){
            try {
                if(call.isExecuted()){
                    call = call.clone();
                }
                addCall(requestKey, requestCode, call);
                // Blocks until the response arrives; a cancel from another thread makes execute
                // throw an IOException, which the catch reports.
                Response<T> response = call.execute();
                if(response.isSuccessful()) {
                    T model = response.body();
                    if (model == null) {
                        listener.onError(requestCode,response.code(),"");
                        // Returning here still runs the finally block, so the entry is removed.
                        return;
                    }
                    model.requestCode = requestCode;
                    model.message = response.message();
                    model.code = response.code();
                    listener.onSuccess(model);
                }else{
                    listener.onError(requestCode,response.code(),NetErrStringUtils.getMessageForCode(context,response.code()));
                }
            } catch (IOException e) {
                listener.onError(requestCode,0,NetErrStringUtils.getMessageForThrowable(context, e));
            }finally {
                // call here is the possibly cloned instance, the same one addCall registered, so
                // the identity check in removeFinishedCall matches.
                removeFinishedCall(requestKey, requestCode, call);
            }
        }
    }
    /**
     * A null key is not tracked. The check and the put run under one lock, so two threads adding
     * the same new key share one map.
     */
    private void addCall(String requestKey,  Integer requestCode, Call call) {
        if (requestKey != null) {
            synchronized (requestCalls) {
                // Only the first call for a key creates its inner map; later calls put into the
                // existing one.
                if(requestCalls.get(requestKey) == null){
                    Map<Integer, Call> calls = new ConcurrentHashMap<>();
                    calls.put(requestCode, call);
                    requestCalls.put(requestKey, calls);
                }
                else {
                    requestCalls.get(requestKey).put(requestCode, call);
                }
            }
        }
    }

    /**
     * Removes the entry only when the stored call is this very object (compared with ==). A key
     * whose inner map becomes empty is dropped. Example: key "list" holding codes 1 and 2;
     * finishing 1 leaves {2}, and finishing 2 removes "list".
     */
    private void removeFinishedCall(String requestKey, Integer requestCode, Call call) {
        if (requestKey != null) {
            synchronized (requestCalls) {
                Map<Integer, Call> calls = requestCalls.get(requestKey);
                if (calls != null && calls.get(requestCode) == call) {
                    calls.remove(requestCode);
                    if (calls.isEmpty()) {
                        requestCalls.remove(requestKey);
                    }
                }
            }
        }
    }

    /**
     * A null requestCode runs cancel() on every call under the key and drops the key. Otherwise only
     * that code's call is handled. Returns true only when calls remain under the key, and false
     * for an unknown key.
     */
    public boolean removeCall(final String requestKey, final Integer requestCode) {
        if (requestKey != null) {
            //根据标记获取自己类型的call
            Map<Integer, Call> calls = requestCalls.get(requestKey);
            if (calls != null) {
                if (requestCode == null) {//只传入requestKey表示移除key对应的整个Map集合
                    // Iterating a ConcurrentHashMap key set does not throw
                    // ConcurrentModificationException if calls are added or removed meanwhile.
                    for (Integer key : calls.keySet()) {
                        Call call = calls.get(key);
                        if (call != null) {
                            call.cancel();
                        }
                    }
                    requestCalls.remove(requestKey);
                } else {
                    //由requestCode确定当前Map集合中是否包含这个call
                    if (calls.containsKey(requestCode)) {
                        Call call = calls.get(requestCode);
                        if (call != null) {
                            call.cancel();
                        }
                        calls.remove(requestCode);
                    }
                    // Reached for a code that is absent too. Example: key holding codes 1 and 2,
                    // removeCall(key, 2) cancels 2 and returns true. A following removeCall(key,
                    // 1) empties the map, removes the key and returns false.
                    if (calls.size() == 0) {
                        requestCalls.remove(requestKey);
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Canceled async calls still reach onFailure, where removeFinishedCall finds no key and does
     * nothing.
     */
    public void cancelAll(String requestKey){
        removeCall(requestKey, null);
    }

}
