/*
 * Maps the integer certificate-type codes 1 and 2 to display names, and getNameByCode looks a name
 * up by code.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * 1：实名证书；2：默认证书
 */
public enum CertTypeEnum {
    AUTH(1, "实名证书"),
    DEFAULT(2, "默认证书");

    private int code;
    private String name;

    CertTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares codes with ==, so any code other than 1 or 2 returns the empty string; for example,
     * 0 gives "".
     */
    public static String getNameByCode(int code) {
        for (CertTypeEnum item : CertTypeEnum.values()) {
            if (item.getCode() == code) {
                return item.getName();
            }
        }
        return "";
    }
}
