/*
 * Maps numeric personal certificate type codes to their display names.
 */
package com.meltavan.hbhx.couple.entity;

public enum PersonCertTypeEnum {

    /**
     * 个人实名证书
     */
    AUTH(1, "个人实名证书"),

    /**
     * 个人默认证书
     */
    DEFAULT(2, "个人默认证书");

    private int code;
    private String name;

    PersonCertTypeEnum(int code, String name) {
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
     * Scans every constant for a matching code, so 1 gives the real-name certificate name and 2
     * gives the default one. Any other code returns an empty string rather than null.
     */
    public static String getNameByCode(int code) {
        for (PersonCertTypeEnum pcte : PersonCertTypeEnum.values()) {
            if (pcte.getCode() == code) return pcte.getName();
        }
        return "";
    }
}
