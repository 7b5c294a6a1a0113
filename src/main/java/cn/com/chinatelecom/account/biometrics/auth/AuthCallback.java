/*
 * Single-method callback that receives the biometric AuthResult.
 */
package cn.com.chinatelecom.account.biometrics.auth;

/**
 * 生物识别认证结果回调
 */
public interface AuthCallback {

    void onResult(AuthResult result);
}
