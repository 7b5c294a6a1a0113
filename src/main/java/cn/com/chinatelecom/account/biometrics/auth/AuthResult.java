package cn.com.chinatelecom.account.biometrics.auth;

/**
 * 生物识别结果：code 为 0 表示成功
 */
public class AuthResult {

    public int code;

    public String message;
}
