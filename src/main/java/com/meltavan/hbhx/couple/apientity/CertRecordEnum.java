/*
 * Maps integer record codes to display labels. getRecordName scans all constants in declaration
 * order.
 */
package com.meltavan.hbhx.couple.apientity;

public enum CertRecordEnum {
    WDQS(1, "文档"),
    FQHD(2, "活动"),
    HDQD(3, "考勤"),
    KQDK(4, "现场认证"),
    KQDDK(5, "第三方登录"),
    SQDL(9, "访客登记");

    private int code = 0;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    private String name = "";

    CertRecordEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns the label of the first constant whose code matches, or an empty string when none
     * does. For example 9 gives 访客登记, while 6, 7 and 8 have no constant and give an empty string.
     */
    public static String getRecordName(int code) {
        for (CertRecordEnum certRecordEnum : CertRecordEnum.values()) {
            if (certRecordEnum.getCode() == code) {
                return certRecordEnum.getName();
            }
        }
        return "";
    }
}
