/*
 * Stand-in for the telecom account SDK's ApiManager, its client of the operator's sign-in server.
 * That server is not rebuilt and nothing here talks to an operator: pre-auth and auth requests are
 * answered, on the main thread, with an error result saying the operator service is unavailable.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.com.chinatelecom.account.api.report.ResultFactory;

public class ApiManager {

    /** Result code of every request: the operator service can't be reached. */
    public static final int CODE_SERVICE_UNAVAILABLE = 80001;

    /** Application context, set by SdkController.init. */
    public static Context context;

    private static final ApiManager instance = new ApiManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ApiManager getInstance() {
        return instance;
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public Context getContext() {
        return context;
    }

    public void requestPreAuth(CtSetting setting, int authType, final SessionCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSessionReady(unavailable());
            }
        });
    }

    public void requestAuth(CtSetting setting, int authType, final SessionCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(unavailable());
            }
        });
    }

    static String unavailable() {
        return ResultFactory.create(CODE_SERVICE_UNAVAILABLE, "运营商认证服务不可用");
    }
}
