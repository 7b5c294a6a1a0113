package cn.com.chinatelecom.account.sdk;

/**
 * 隐私协议页面配置
 */
public class PrivacyAgreementConfig {
}
