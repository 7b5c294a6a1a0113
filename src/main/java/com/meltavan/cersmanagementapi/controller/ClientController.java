/*
 * Builds request URLs for the certificate endpoints and hands them to HttpsUtil. Each method
 * checks its inputs and joins serverPath with a path from Url. It then starts either a POST with a
 * body (apply, update, extract) or a GET with an id or code in the path (status, download, code
 * check). A bad input is reported at once on the caller's thread as JSON from
 * Message.toResultJson. Network outcomes arrive later, through HttpsUtil's handler.
 */
package com.meltavan.cersmanagementapi.controller;

import android.content.Context;

import com.meltavan.cersmanagementapi.data.Message;
import com.meltavan.cersmanagementapi.data.Url;
import com.meltavan.cersmanagementapi.util.HttpsUtil;

/**
 * 客户端交互
 *
 */
public class ClientController {

    // 申请证书
    public static void applyCert(Context context, String serverPath, String jsonParam, HttpsUtil.HttpsCallbackListener httpsCallbackListener) {
        // Only null is rejected here. The listener gets {"results":{"code":0,"message":"参数为空"}}
        // synchronously, before any thread starts; with a null listener nothing is reported.
        if (serverPath == null) {
            if(httpsCallbackListener != null) httpsCallbackListener.onResult(Message.toResultJson(Message.ERR_EMPTY_PARAM));
            return;
        }
        // Url.getUrl(1) returns "/mcms-proxy/mobile/v1/applycert.json", so the URL is serverPath
        // followed by that path, and jsonParam is posted exactly as passed.
        String urlstr = serverPath + Url.getUrl(Url.APPLY_CERT_KEY);
        // Both the URL and the request body are written to standard output.
        System.out.println("url______ \n" + urlstr);
        System.out.println("content______ \n" + jsonParam);
        HttpsUtil.postRequest(urlstr, jsonParam, httpsCallbackListener, context);
    }

    // 查看证书状态
    public static void viewStatus(Context context, String serverPath, String applicationId, HttpsUtil.HttpsCallbackListener httpsCallbackListener) {
        if (serverPath == null) {
            if(httpsCallbackListener != null) httpsCallbackListener.onResult(Message.toResultJson(Message.ERR_EMPTY_PARAM));
            return;
        }
        // The status path ends with a slash, so applicationId plus ".json" completes it:
        // applicationId "42" gives serverPath +
        // "/mcms-proxy/mobile/v1/viewstatus/application/42.json".
        String urlstr = serverPath + Url.getUrl(Url.VIEW_STATUS_KEY) + applicationId + ".json";
        System.out.println("url______ \n" + urlstr);
        HttpsUtil.getRequest(urlstr, httpsCallbackListener, context);
    }

    // 更新证书
    public static void updateCert(Context context, String serverPath, String jsonParam, HttpsUtil.HttpsCallbackListener httpsCallbackListener) {
        if (serverPath == null) {
            if(httpsCallbackListener != null) httpsCallbackListener.onResult(Message.toResultJson(Message.ERR_EMPTY_PARAM));
            return;
        }
        String urlstr = serverPath + Url.getUrl(Url.UPDATE_CERT_KEY);
        System.out.println("url:" + urlstr);
        System.out.println("content:" + jsonParam);
        HttpsUtil.postRequest(urlstr, jsonParam, httpsCallbackListener, context);
    }

    // 校验提取码
    public static void checkCode(Context context, String serverPath, String codeValue, HttpsUtil.HttpsCallbackListener httpsCallbackListener) {
        if (serverPath == null) {
            if(httpsCallbackListener != null) httpsCallbackListener.onResult(Message.toResultJson(Message.ERR_EMPTY_PARAM));
            return;
        }
        // Unlike the other methods, this one also requires the code value, because it is
        // substituted into the path; null and "" both get the empty-parameter result.
        if(codeValue == null || "".equals(codeValue)) {
            if(httpsCallbackListener != null) httpsCallbackListener.onResult(Message.toResultJson(Message.ERR_EMPTY_PARAM));
            return;
        }
        String urlstr = serverPath + Url.getUrl(Url.CHECK_CODE_KEY);
        // Fills the {codeValue} placeholder: "ab12" turns .../extractcode/{codeValue}/check.json
        // into .../extractcode/ab12/check.json.
        urlstr = urlstr.replace("{codeValue}", codeValue);
        System.out.println("url______ \n" + urlstr);
        HttpsUtil.getRequest(urlstr, httpsCallbackListener, context);
    }

    // 提取证书
    public static void extractCert(Context context, String serverPath, String jsonParam, HttpsUtil.HttpsCallbackListener httpsCallbackListener) {
        if (serverPath == null) {
            if(httpsCallbackListener != null) httpsCallbackListener.onResult(Message.toResultJson(Message.ERR_EMPTY_PARAM));
            return;
        }
        String urlstr = serverPath + Url.getUrl(Url.EXTRACT_CERT_KEY);
        System.out.println("url______ \n" + urlstr);
        System.out.println("content______ \n" + jsonParam);
        HttpsUtil.postRequest(urlstr, jsonParam, httpsCallbackListener, context);
    }

    // 下载证书
    public static void downloadCert(Context context, String serverPath, String applicationId, HttpsUtil.HttpsCallbackListener httpsCallbackListener) {
        if (serverPath == null) {
            if(httpsCallbackListener != null) httpsCallbackListener.onResult(Message.toResultJson(Message.ERR_EMPTY_PARAM));
            return;
        }
        // Same pattern as viewStatus, but on the downcert/certificate/ path; the response body
        // reaches the listener as text, like every other call.
        String urlstr = serverPath + Url.getUrl(Url.DOWNLOAD_CERT_KEY) + applicationId + ".json";
        System.out.println("url______ \n" + urlstr);
        HttpsUtil.getRequest(urlstr, httpsCallbackListener, context);
    }

}
