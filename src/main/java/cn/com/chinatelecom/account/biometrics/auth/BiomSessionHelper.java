/*
 * Holds the pre-authentication session parsed from a server response and hands authentication
 * results to the single registered listener. initSession stores the parsed session, and the
 * getters read the token, IFAA data and result JSON from it. deliverResult posts the final JSON to
 * the main thread, rewrites the auth code on success and then clears the session, so a later login
 * needs a new initSession. Class-level locking guards clearSession, getAccessToken and getCarrier.
 */
package cn.com.chinatelecom.account.biometrics.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.chinatelecom.account.api.AuthTypes;
import cn.com.chinatelecom.account.sdk.PrivacyAgreementConfig;
import cn.com.chinatelecom.account.sdk.ResultListener;
import cn.com.chinatelecom.account.sdk.core.PreAuthInfo;
import cn.com.chinatelecom.account.sdk.core.PreAuthParser;
import cn.com.chinatelecom.account.sdk.core.SdkManager;
import cn.com.chinatelecom.account.sdk.core.SdkUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

/**
 * 生物识别SDK层面的会话管理工具类，负责会话初始化、状态检测及清理。
 */
public class BiomSessionHelper {

    /**
     * 待分发的生物识别上下文对象
     */
    private static PreAuthInfo session = null;

    /**
     * 暂存的生物识别上下文信息
     */
    private static PreAuthInfo cachedSession = null;

    /**
     * 处理回调消息的主线程Handler
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 供外部注册的结果监听回调
     */
    private static ResultListener resultListener;

    /**
     * 根据当前运营商获取对应的隐私协议标识
     * 
     * @param config 隐私协议配置对象
     * @return 运营商隐私协议标识字符串
     */
    public static String getCarrierValue(PrivacyAgreementConfig config) {
        // Any carrier other than CM or CU selects the CT agreement, including the CT default that
        // getCarrier returns when there is no session; the result depends only on the session's
        // operator type.
        String carrier = getCarrier();
        String result;
        if (carrier.equals("CM")) {
            result = SdkUtils.getCmAgreement();
        } else if (carrier.equals("CU")) {
            result = SdkUtils.getCuAgreement();
        } else {
            result = SdkUtils.getCtAgreement();
        }
        return result;
    }

    /**
     * 将认证结果分发给外部监听者
     * 
     * @param context 应用上下文
     * @param resultData 认证结果的JSON字符串
     * @param requestId 请求标识
     */
    public static void deliverResult(final Context context, final String resultData, final String requestId) {
        // The result is posted 50 ms later on the main looper, so the listener runs on the UI
        // thread after the calling method has returned.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no listener registered, the result is dropped and the session is left in
                // place.
                if (BiomSessionHelper.resultListener != null) {
                    try {
                        // 构造包含认证结果的响应对象
                        JSONObject response = new JSONObject(resultData);
                        response.put("reqId", requestId);

                        // 对成功结果进行额外处理
                        PreAuthInfo current = BiomSessionHelper.session;
                        // Only a numeric result of 0 read back as an Integer counts as success.
                        // For example, {"result":0,"data":{...}} gets a lowercase authCode built
                        // from the session's auth key, while a string "0" or a failure code passes
                        // through with only reqId added.
                        if (Integer.valueOf(0).equals(response.opt("result")) && current != null) {
                            JSONObject dataObj = new JSONObject(response.opt("data").toString());
                            // 将授权码转换为小写形式
                            dataObj.put("authCode", AuthTypes.buildAuthCode(context, current.getAuthKey()).toLowerCase());
                            response.put("data", dataObj);
                        }

                        // 发送结果给注册的监听者
                        BiomSessionHelper.resultListener.onResult(response.toString());
                    } catch (Throwable t) {
                        ThrowableExtension.printStackTrace(t);
                    }
                    // 清理已分发的认证上下文
                    synchronized (BiomSessionHelper.class) {
                        // Clearing happens after the try block, so the session is dropped even
                        // when parsing or the listener throws.
                        clearSession();
                    }
                }
            }
        }, 50L); // 延迟50毫秒发送
    }

    /**
     * 注册生物识别结果监听器
     * 
     * @param listener 外部结果监听实现
     */
    public static void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /**
     * 使用服务器响应数据初始化认证上下文
     * 
     * @param responseData 服务器返回的JSON响应数据
     * @param callback 初始化完成后的回调接口
     */
    public static void initSession(String responseData, ResultListener callback) {
        session = PreAuthParser.parse(responseData);
        // 通知初始化结果
        if (callback != null) {
            // The callback gets the parsed session's response string, whether or not its result
            // code is 0.
            callback.onResult(session.getResponse());
        }
    }

    /**
     * 判断认证上下文是否已正常初始化
     * 
     * @return 上下文是否就绪
     */
    public static boolean isSessionReady() {
        return session != null && session.getResultCode() == 0; // 错误码为0表示初始化成功
    }

    /**
     * 获取访问令牌
     * 
     * @return 认证上下文中的令牌信息
     */
    public static String getAccessToken() {
        synchronized (BiomSessionHelper.class) {
            return (session != null && session.getAccessToken() != null) ? session.getAccessToken() : null;
        }
    }

    /**
     * 获取IFAA认证凭证
     * 
     * @return 用于IFAA认证的凭证数据
     */
    public static String getAuthData() {
        return session != null ? session.getAuthData() : null;
    }

    /**
     * 获取完整的认证结果JSON数据
     * 
     * @return 认证结果的原始JSON字符串
     */
    public static String getResultJson() {
        return session.getResultJson();
    }

    /**
     * 清理当前认证上下文
     */
    public static synchronized void clearSession() {
        // Clearing also drops the cached session, so both pre-auth snapshots are gone after any
        // delivered result.
        session = null;
        cachedSession = null;
    }

    /**
     * 获取当前运营商标识 CM:中国移动 CU:中国联通 CT:中国电信
     * 
     * @return 运营商标识符
     */
    private static String getCarrier() {
        synchronized (BiomSessionHelper.class) {
            // This read locks on this class, the same lock that clearSession uses.
            return (session != null && session.getOperatorType() != null) ? session.getOperatorType() : "CT";
        }
    }

}
