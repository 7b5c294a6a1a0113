/*
 * Single-method callback that receives the authentication result as a JSON string.
 */
package cn.com.chinatelecom.account.sdk;

/**
 * 认证结果回调，参数为结果JSON
 */
public interface ResultListener {

    void onResult(String result);
}
