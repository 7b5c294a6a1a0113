package com.valmeza.ifaa.constants;

/**
 * IFAA 常量.
 */
public class Common {

    /**
     * 调用方式: 简易 IFAA, 运营商, 运营商 SDK, 短信.
     */
    public enum IFAAProcess {
        IFAA_SIMPLE,
        IFAA_MNO,
        IFAA_MNO_SDK,
        IFAA_SMS
    }
}
