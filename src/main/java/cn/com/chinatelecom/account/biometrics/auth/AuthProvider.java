package cn.com.chinatelecom.account.biometrics.auth;

import android.content.Context;

import org.json.JSONObject;

/**
 * 生物识别能力提供者
 */
public interface AuthProvider {

    /**
     * 设备支持的认证方式（AuthTypes 常量）
     */
    int getSupportStatus(Context context, boolean allowFallback);

    /**
     * 初始化认证，返回认证请求数据
     */
    AuthResult initAuth(Context context, int authType);

    /**
     * 设备的生物识别能力
     */
    JSONObject querySupport(Context context);
}
