/*
 * Lists the signing orders, each pairing a display name with the string code held as its value:
 * unordered "0", sequential "1", batch "2" and single-party "3".
 */
package com.meltavan.hbhx.couple.entity;

public enum SignSequenceEnum {
    /**
     * 无序签
     */
    LACK_ORDER_SIGN("无序签", "0"),

    /**
     * 顺序签
     */
    ORDER_SIGN("顺序签", "1"),

    /**
     * 批量签
     */
    BATCH_SIGN("批量签", "2"),


    /**
     * 单方签
     */
    SINGLE_SIGN("单方签", "3");


    private String name;
    private String value;

    SignSequenceEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }


    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
