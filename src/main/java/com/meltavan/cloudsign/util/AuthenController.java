/*
 * Starts an authentication POST: a null URL sends Message.toResultJson(4) straight to the listener
 * and stops. Otherwise the URL and params are printed to standard output and HttpPostUtil sends
 * the request.
 */
package com.meltavan.cloudsign.util;

import android.content.Context;

import com.meltavan.cersmanagementapi.data.Message;

import java.util.Map;

public class AuthenController {

    public static void PerformAuthRequest(Context context, String strUrlPath, Map<String, String> params, HttpPostUtil.HttpCallbackListener httpCallbackListener
    ) {
        // This early result is delivered at once on the caller's thread, not through a handler.
        if (strUrlPath == null) {
            if (httpCallbackListener != null) {
                httpCallbackListener.onFinish(Message.toResultJson(4));
            }
            return;
        }

        System.out.println("url:" + strUrlPath);
        System.out.println("content:" + params);

        HttpPostUtil.getResponseFromHttpPost(strUrlPath, params, httpCallbackListener,context);
    }

}
