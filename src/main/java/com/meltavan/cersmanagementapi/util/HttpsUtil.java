/*
 * Runs HTTPS requests on new background threads and delivers each outcome to the requesting
 * listener on the thread that owns the static Handler. postRequest and getRequest check
 * connectivity, open a connection through ConnectionGenerator and read a 200 response as text. Any
 * other outcome is replaced by an error JSON from Message.toResultJson. Every path ends in
 * postResult, which packs listener and text into an android.os.Message, so even the offline result
 * is queued rather than called directly.
 */
package com.meltavan.cersmanagementapi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Https工具类
 *
 */
public class HttpsUtil {

    /**
     * The only what value handled; any other message is ignored.
     */
    private static final int MSG_WHAT_RESULT = 1;

    // 回调接口
    public interface HttpsCallbackListener {
        void onResult(String result);
    }

    // 回调
    private static HttpsCallbackListener callback;

    // 异步消息处理
    static Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that first loads HttpsUtil, so
        // that thread must have one, normally the main thread. Every listener runs there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_RESULT:
                    // obj is the two-element array built in postResult: index 0 holds the listener
                    // and index 1 the result text.
                    Object[] pair = (Object[]) msg.obj;
                    ((HttpsCallbackListener) pair[0]).onResult((String) pair[1]);
                    break;
                default:
                    break;
            }
        }
    };

    // 处理返回值
    private static void postResult(String result) {
        postResult(result, callback);
    }

    // 处理返回值，交给发起该请求的回调
    private static void postResult(String result, HttpsCallbackListener listener) {
        // Packing the listener with its result keeps concurrent requests apart, because each
        // message names its own listener and a later request cannot redirect an earlier result.
        Message msg = new Message();
        msg.obj = new Object[]{listener, result};
        msg.what = MSG_WHAT_RESULT;
        // sendMessage only queues the message; the listener runs when the Handler's Looper reaches
        // it.
        handler.sendMessage(msg);
    }

    /**
     * 判断网络是有可用状态
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        // 获取手机所有连接管理对象（wifi,net 等连接的管理）
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        if (manager == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network, or one reporting unavailable, gives false; the request methods
            // then post ERR_NETWORK_UNAVAILABLE without starting a thread.
            return (info != null) && (info.isAvailable());
        }
    }

    /**
     * 发送post请求
     *
     * @param url      服务器地址
     * @param content  要传输的数据
     * @param listener 回调接口
     */
    public static void postRequest(final String url, final String content,
                                    final HttpsCallbackListener listener, Context context) {
        // Every result, the offline one included, is posted with this call's own listener.
        callback = listener;
        if (!HttpsUtil.isNetworkAvailable(context)) {    // 网络无法连接
            postResult(com.meltavan.cersmanagementapi.data.Message.toResultJson(com.meltavan.cersmanagementapi.data.Message.ERR_NETWORK_UNAVAILABLE), listener);
        } else {    // 网络正常
            // Network I/O runs off the caller's thread; each call starts its own thread, with no
            // pooling or cancellation.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpsURLConnection conn = null;
                    try {
                        ConnectionGenerator connGen = new ConnectionGenerator();
                        conn = connGen.openConnection2(url);
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        conn.connect();
                        // The output stream is only writable because setDoOutput(true) was set
                        // above; content is written as UTF-8 exactly as given.
                        OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "utf-8");
                        // 发送请求参数
                        out.write(content);
                        out.flush();
                        out.close();

                        // 获取响应
                        String response = "";
                        // Only status 200 counts as success. Any other code, such as 201 or 404,
                        // is reported as ERR_SERVER_NO_RESPONSE and the body is not read.
                        if (conn.getResponseCode() == 200) {        // 请求成功
                            BufferedReader reader;
                            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                            String line;
                            // readLine strips line breaks, so a body with lines "ab" and "cd"
                            // reaches the listener as "abcd".
                            while ((line = reader.readLine()) != null) {
                                response += line;
                            }
                            reader.close();
                            postResult(response, listener);
                        } else {    // 请求失败
                            postResult(com.meltavan.cersmanagementapi.data.Message.toResultJson(com.meltavan.cersmanagementapi.data.Message.ERR_SERVER_NO_RESPONSE), listener);
                        }
                    } catch (ConnectException e) {
                        // A refused or unreachable connection maps to the same code as a non-200
                        // status.
                        e.printStackTrace();
                        postResult(com.meltavan.cersmanagementapi.data.Message.toResultJson(com.meltavan.cersmanagementapi.data.Message.ERR_SERVER_NO_RESPONSE), listener);
                    } catch (Exception e) {
                        // Any other failure, including a timeout after 100 s, a TLS error or a
                        // malformed url, becomes ERR_EXCEPTION.
                        e.printStackTrace();
                        postResult(com.meltavan.cersmanagementapi.data.Message.toResultJson(com.meltavan.cersmanagementapi.data.Message.ERR_EXCEPTION), listener);
                    } finally {
                        // conn is still null if openConnection2 failed, hence the check; once a
                        // connection exists, disconnect runs on every path.
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 发送get请求
     *
     * @param url      服务器地址
     * @param listener 回调接口
     * @param context  上下文
     */
    public static void getRequest(final String url,
                                   final HttpsCallbackListener listener, Context context) {
        callback = listener;
        if (!HttpsUtil.isNetworkAvailable(context)) {   // 网络无法连接
            postResult(com.meltavan.cersmanagementapi.data.Message.toResultJson(com.meltavan.cersmanagementapi.data.Message.ERR_NETWORK_UNAVAILABLE), listener);
        } else {    // 网络正常
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpsURLConnection conn = null;
                    try {
                        ConnectionGenerator connGen = new ConnectionGenerator();
                        conn = connGen.openConnection2(url);
                        conn.setRequestMethod("GET");
                        // Mirrors postRequest without a body: the text/xml content type is sent
                        // though nothing is written, and response handling and error mapping are
                        // identical.
                        conn.setRequestProperty("Content-Type", "text/xml");
                        conn.connect();

                        // 获取响应
                        String response = "";
                        if (conn.getResponseCode() == 200) {    // 请求成功
                            BufferedReader reader;
                            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                            String line;
                            while ((line = reader.readLine()) != null) {
                                response += line;
                            }
                            reader.close();
                            postResult(response, listener);
                        } else {    // 请求失败
                            postResult(com.meltavan.cersmanagementapi.data.Message.toResultJson(com.meltavan.cersmanagementapi.data.Message.ERR_SERVER_NO_RESPONSE), listener);
                        }
                    } catch (ConnectException e) {
                        e.printStackTrace();
                        postResult(com.meltavan.cersmanagementapi.data.Message.toResultJson(com.meltavan.cersmanagementapi.data.Message.ERR_SERVER_NO_RESPONSE), listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        postResult(com.meltavan.cersmanagementapi.data.Message.toResultJson(com.meltavan.cersmanagementapi.data.Message.ERR_EXCEPTION), listener);
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            }).start();
        }
    }
}
