package cn.com.chinatelecom.account.api;

/**
 * 预认证/认证请求的回调，按需重写
 */
public abstract class SessionCallback {

    /**
     * 预认证会话建立，参数为服务端响应
     */
    public void onSessionReady(String response) {
    }

    /**
     * 认证请求返回，参数为服务端响应
     */
    public void onResult(String response) {
    }
}
