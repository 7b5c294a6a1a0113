/*
 * Sends URL-encoded form data over HttpURLConnection on a worker thread and returns the response
 * text through a Handler. getResponseFromHttpPost checks connectivity first; submitPostData then
 * builds the body with getRequestData, sends it, and reads the reply with dealResponseResult.
 * Every outcome, including the offline result and error strings, reaches the caller's listener
 * through postResult on the thread bound to the static handler.
 */
package com.meltavan.cloudsign.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpPostUtil {

    // 回调接口
    public interface HttpCallbackListener {
        void onFinish(String response);
    }

    /**
     * The newest caller's listener. Results no longer go through it: each request posts its
     * result to the listener passed with that request, which must not be null.
     */
    private static HttpCallbackListener httpCallbackListener;
    /**
     * Message code used by sendMessage and handleMessage.
     */
    private static final int SUCCESS = 1;
    /**
     * Created during class initialization with the no-argument constructor, so it binds to the
     * Looper of the thread that first uses HttpPostUtil, and that thread must have one.
     */
    static Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // Reads the static listener field, so it calls the most recent caller's
                    // listener, not a per-request one.
                    httpCallbackListener.onFinish((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The Runnable captures this request's listener and response.
     */
    private static void postResult(final HttpCallbackListener listener, final String response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(response);
            }
        });
    }

    private static void sendMessage(String response) {
        Message message = new Message();
        message.obj = response;
        message.what = SUCCESS;
        handler.sendMessage(message);
    }

    /**
     * 网络状态判断方法 True: 当前有可用网络 False: 当前没有可用网络
     *
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when a ConnectivityManager exists, there is an active network and it
        // reports itself available.
        Context context1 = context.getApplicationContext ();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context1
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public static void getResponseFromHttpPost(final String strUrlPath, final Map<String, String> params, HttpCallbackListener listener, Context context) {
        httpCallbackListener = listener;
        final HttpCallbackListener callback = listener;

        // When offline, Message.toResultJson(6) is still posted through the handler, so the
        // listener runs on the handler's thread, and no worker thread starts.
        if (!isNetworkAvailable(context)) {
            postResult(callback, com.meltavan.cersmanagementapi.data.Message.toResultJson(6));
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Values are percent-encoded as UTF-8.
                String result = submitPostData(strUrlPath, params, "UTF-8");
                postResult(callback, result);

            }
        }).start();

    }

    /**
     * 提交数据到服务器
     *
     * @param strUrlPath  链接路径
     * @param params      post数据
     * @param encode      编码 utf-8/GBK
     * @return
     */
    public static String submitPostData(String strUrlPath, Map<String, String> params, String encode) {
        // getBytes uses the platform default charset; the values are already percent-encoded, but
        // keys are appended as given.
        byte[] data = getRequestData(params, encode).toString().getBytes();
        // Returned as "-1" for any status other than 200, for example a 404; an IOException
        // instead gives "err: " followed by its message.
        String responseStringErr = "-1";
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(strUrlPath);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set, at 3000 ms; the read timeout stays at the
            // connection default.
            httpURLConnection.setConnectTimeout(3000);     //设置连接超时时间
            httpURLConnection.setDoInput(true);                  //打开输入流，以便从服务器获取数据
            httpURLConnection.setDoOutput(true);                 //打开输出流，以便向服务器提交数据
            httpURLConnection.setRequestMethod("POST");     //设置以Post方式提交数据
            httpURLConnection.setUseCaches(false);         //不使用缓存
            //设置请求体的类型是文本类型
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            //设置请求体的长度
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
            //获得输出流，向服务器写入数据
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(data);
            outputStream.close();
            int response = httpURLConnection.getResponseCode();            //获得服务器的响应码
            if (response == HttpURLConnection.HTTP_OK) {
                InputStream inptStream = httpURLConnection.getInputStream();
                // dealResponseResult reads the whole body before the finally block disconnects.
                return dealResponseResult(inptStream);                     //处理服务器的响应结果
            }
        } catch (IOException e) {
            responseStringErr = "err: " + e.getMessage();
            return responseStringErr;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return responseStringErr;
    }

    /*
     * 获取请求参数，form表单格式
     */
    public static StringBuffer getRequestData(Map<String, String> params, String encode) {
        // For {a: "x y", b: "1"} the result is a=x+y&b=1, with entries in the map's iteration
        // order. An empty map makes deleteCharAt(-1) throw, which is caught, so an empty buffer is
        // returned.
        StringBuffer stringBuffer = new StringBuffer();        //存储封装好的请求体信息
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), encode))
                        .append("&");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }

    /*
     * 处理服务器的响应结果（将输入流转化成字符串）
     * param inputStream 服务器的响应输入流
     */
    public static String dealResponseResult(InputStream inputStream) {
        String resultData = null;      //存储处理结果
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        try {
            // Reads to end of stream in 1 KB chunks; on a read error the bytes already read are
            // still returned.
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decoded with the platform default charset, not the charset the response declares.
        resultData = new String(byteArrayOutputStream.toByteArray());
        return resultData;
    }
}
