/*
 * Singleton entry point for biometric and one-key authentication. init sets up SdkController,
 * AuthTypes, IFAA and SdkInitializer in that order. openAuthActivity and requestPreLogin ask
 * IfaaAuthenticator for the support status of the configured auth types, then branch three ways:
 * unsupported returns error 80455, ONEKEY goes to SdkController, and face or fingerprint goes
 * through BiomAuthLauncher and BiomSessionHelper. checkDeviceEnv, getAuthType and requestPreLogin
 * take their context from ApiManager instead of a parameter.
 */
package cn.com.chinatelecom.account.biometrics;

import android.content.Context;
import android.content.Intent;

import cn.com.chinatelecom.account.api.ApiManager;
import cn.com.chinatelecom.account.api.AuthTypes;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.SessionCallback;
import cn.com.chinatelecom.account.api.report.ResultFactory;
import cn.com.chinatelecom.account.api.util.SdkInitializer;
import cn.com.chinatelecom.account.biometrics.auth.AuthProvider;
import cn.com.chinatelecom.account.biometrics.auth.AuthResult;
import cn.com.chinatelecom.account.biometrics.auth.BiomAuthLauncher;
import cn.com.chinatelecom.account.biometrics.auth.BiomSessionHelper;
import cn.com.chinatelecom.account.biometrics.auth.IfaaAuthenticator;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.ResultListener;
import cn.com.chinatelecom.account.sdk.SdkController;
import cn.com.chinatelecom.account.sdk.config.SdkConfigHolder;

import com.valmeza.ifaa.IFAAManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class CtAuth {

    private static final String TAG = CtAuth.class.getSimpleName();

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads only see
     * a fully constructed instance.
     */
    private volatile static CtAuth instance;

    /**
     * Set from init, but nothing else in this class reads it.
     */
    private static boolean debugMode = false;

    public static int SUPPORT_ONEKEY = 0;
    public static int SUPPORT_FINGERPRINT = 1;
    public static int SUPPORT_FACE = 2;
    public static int SUPPORT_FACE_FINGERPRINT = 3;
    /**
     * Copied from AuthTypes when the class loads. These fields are not final, so reassigning them
     * does not change AuthTypes.
     */
    public static int AUTH_NONE = AuthTypes.NONE;
    public static int AUTH_FINGERPRINT = AuthTypes.FINGERPRINT;
    public static int AUTH_FACE = AuthTypes.FACE;
    public static int AUTH_ONEKEY = AuthTypes.ONEKEY;

    /**
     * Still null until a requestPreLogin call gets code 0 from initAuth. Each later successful
     * call overwrites it.
     */
    private static String localIfaaMsg = null;

    public static CtAuth getInstance() {
        if (instance == null) {
            synchronized (CtAuth.class) {
                if (instance == null) {
                    instance = new CtAuth();
                }
            }
        }
        return instance;
    }

    public static String getLocalIfaaMsg() {
        return localIfaaMsg;
    }

    /**
     * 检测当前设备是否支持人脸/指纹认证
     */
    public String checkDeviceEnv() {
        // Returns an empty string if the context lookup or the IFAA query throws.
        String result = "";
        try {
            Context context = ApiManager.getInstance().getContext();
            result = new IfaaAuthenticator().querySupport(context).toString();
            ApiManager.log(TAG, result);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * 关闭认证页面
     */
    public void finishAuthActivity() {
        // Closes both the one-key page and any biometric activity, since the caller may not know
        // which one is open.
        SdkController.getInstance().finishAuthActivity();
        BiomAuthLauncher.finishCurrentActivity();
    }

    /**
     * 获取当前手机支持的生物特征类型
     */
    public int getAuthType() {
        // Stays NONE if the query throws, so callers treat errors as unsupported.
        int state = AuthTypes.NONE;
        try {
            Context context = ApiManager.getInstance().getContext();
            state = new IfaaAuthenticator().getSupportStatus(context, AuthTypes.getAuth());
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return state;
    }

    /**
     * 初始化app信息
     */
    public void init(Context context, String appId, String appKey, boolean debugModelParam) {
        // The flag is stored before SdkController.init, and it receives the same value.
        debugMode = debugModelParam;
        SdkController.getInstance().init(context, appId, appKey, debugModelParam);
        //初始化认证方式
        AuthTypes.init();
        //初始化IFAA
        IFAAManager.IFAAInit(context);
        SdkInitializer.init();
    }

    /**
     * 发起人脸/指纹认证
     */
    public void openAuthActivity(Context context, AuthPageConfig config, ResultListener resultListener) {
        IfaaAuthenticator ifaaAuthenticator = new IfaaAuthenticator();
        // The status is computed fresh on each call from the current AuthTypes.getAuth(), so a
        // setAuth call made earlier applies here.
        int bioState = ifaaAuthenticator.getSupportStatus(context, AuthTypes.getAuth());

        if (bioState == AuthTypes.NONE) {//unsupported
            //本机不支持生物识别
            resultListener.onResult(ResultFactory.create(80455, "Biometric authentication is not currently supported"));

        } else if (bioState == AuthTypes.ONEKEY) {
            //本机号码一键登录
            SdkController.getInstance().openAuthActivity(context, config, resultListener);

        } else {//单人脸或单指纹
            // The config is stored both in SdkConfigHolder and in BiomAuthLauncher. The listener
            // is parked in BiomSessionHelper so the launched activity can deliver the result
            // later.
            SdkConfigHolder.getInstance().setConfig(config);
            //保存认证回调函数
            BiomSessionHelper.setResultListener(resultListener);
            BiomAuthLauncher.setConfig(config);
            // bioState tells the launcher which biometric to use, for example face or fingerprint.
            BiomAuthLauncher.launch(context, bioState);
        }
    }

    public void requestPreLogin(CtSetting setting, ResultListener resultListener) {
        Context context = ApiManager.getInstance().getContext();
        //获取生物特征状态
        AuthProvider authProvider = new IfaaAuthenticator();
        int state = authProvider.getSupportStatus(context, AuthTypes.getAuth());
        /*本机不支持生物识别*/
        if (state == AuthTypes.NONE) {
            resultListener.onResult(ResultFactory.create(80455, "Biometric authentication is not currently supported"));
            return;
        }

        if(state == AuthTypes.ONEKEY) {
            //本机号码一键登录
            SdkController.getInstance().requestPreLogin(setting, resultListener);
            return;
        }

        /* 每次预登录重新初始化Ifaa */
        AuthResult authResult = authProvider.initAuth(context, state);
        if (authResult.code == 0) {
            localIfaaMsg = authResult.message;

            /*成功,生物识别开启*/
            ApiManager.getInstance().requestPreAuth(setting, state, new SessionCallback() {
                @Override
                public void onSessionReady(String sessionId) {
                    // The session and listener are registered before the broadcast, so receivers
                    // can find them. A failed broadcast is only logged and leaves the session in
                    // place.
                    BiomSessionHelper.initSession(sessionId, resultListener);
                    try {
                        Intent intent = new Intent("cn.com.chinatelecom.account.sdk.preAuth.Action");
                        ApiManager.context.sendBroadcast(intent);
                    } catch (Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
        } else {
            /* 失败,生物识别关闭 */
            resultListener.onResult(ResultFactory.create(authResult.code, authResult.message));
        }
    }

    /**
     * 设置认证类型：人脸和指纹认证
     */
    public void setAuth(String type) {
        // The string is forwarded unchanged. Support checks in this class read AuthTypes.getAuth()
        // on each call, so the change applies from the next check.
        AuthTypes.setAuth(type);
    }
}
