/*
 * Result of parsing one pre-auth or auth response. PreAuthParser fills in the fields and other
 * code reads them through the getters.
 */
package cn.com.chinatelecom.account.sdk.core;

/**
 * 预认证/认证响应的解析结果
 */
public class PreAuthInfo {

    /**
     * Package-private, so only classes in this package, such as PreAuthParser, can assign them.
     */
    int resultCode;
    String response;
    String resultJson;
    /**
     * The four data values stay null when the response has no data object, or when the key is
     * missing or JSON null.
     */
    String accessToken;
    String operatorType;
    String authData;
    String authKey;

    /**
     * 结果码，0 表示成功
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * 服务端原始响应
     */
    public String getResponse() {
        return response;
    }

    /**
     * 交给调用方的结果JSON：result、msg、data
     */
    public String getResultJson() {
        return resultJson;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 运营商：CM、CU 或 CT
     */
    public String getOperatorType() {
        return operatorType;
    }

    /**
     * IFAA 认证数据
     */
    public String getAuthData() {
        return authData;
    }

    public String getAuthKey() {
        return authKey;
    }
}
