/*
 * Holder class whose only member is a nested auth-type enum.
 */
package com.valmeza.mno.constants;

/**
 * 运营商认证常量
 */
public class MNOCommon {

    /**
     * 可用的生物识别方式
     */
    public enum AuthTypeEnum {
        AUTHTYPE_FINGERPRINT,
        AUTHTYPE_FACE
    }
}
