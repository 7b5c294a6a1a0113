/*
 * Stand-in for the telecom account SDK's SdkController, its one-key login (the operator's page that
 * signs in with the phone number of the mobile network). There is no operator network here: init
 * keeps the context for ApiManager, and pre-login and the login page answer, on the main thread,
 * with an error result saying the operator service is unavailable. No page is opened.
 */
package cn.com.chinatelecom.account.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.chinatelecom.account.api.ApiManager;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.report.ResultFactory;

public class SdkController {

    private static final SdkController instance = new SdkController();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SdkController getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appKey, boolean debug) {
        ApiManager.context = context.getApplicationContext();
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        answerUnavailable(listener);
    }

    public void openAuthActivity(Context context, AuthPageConfig config, ResultListener listener) {
        answerUnavailable(listener);
    }

    /** No one-key page is ever opened, so there is nothing to close. */
    public void finishAuthActivity() {
    }

    private void answerUnavailable(final ResultListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(ResultFactory.create(ApiManager.CODE_SERVICE_UNAVAILABLE, "运营商认证服务不可用"));
            }
        });
    }
}
