/*
 * Names each signing status with a string code from "0" to "4": pending, signed, refused, revoked
 * by the initiator, and expired.
 */
package com.meltavan.hbhx.couple.entity;

public enum SignTimeFlowStatusEnum {
    /**
     * 待签署
     */
    NOT_SIGN("待签署", "0"),
    /**
     * 已签署
     */
    AGREE_SIGN("已签署", "1"),
    /**
     * 已拒签
     */
    REFUSE_SIGN("已拒签", "2"),
    /**
     * 发起人撤销
     */
    STATER_REVOKE("发起人撤销", "3"),
    /**
     * 已过期
     */
    LOSE_EFFICACY("已过期", "4");


    private String name;
    private String value;

    SignTimeFlowStatusEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Compares each constant's value with the given string, so "2" gives the refused name. A null
     * or unknown value matches nothing and returns an empty string.
     */
    public static String getNameByValue(String value) {
        for (SignTimeFlowStatusEnum stfse : SignTimeFlowStatusEnum.values()) {
            if (stfse.getValue().equals(value)) return stfse.getName();
        }
        return "";
    }

}
