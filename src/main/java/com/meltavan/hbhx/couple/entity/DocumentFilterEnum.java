/*
 * Filter states for the agent's one-click seal list, with string codes "0" to "4". The same code
 * can mean a different state than in DocumentStatusEnum: "1" is REVOKED here but FINISHED there.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * 经办人一键盖章：0：待签署 1：已撤回 2：已完成 3：已过期 4：已拒签
 */
public enum DocumentFilterEnum {
    WAIT_SIGN("待签署", "0"),
    REVOKED("已撤回", "1"),
    FINISHED("已完成", "2"),
    LOSE_EFFICACY("已过期", "3"),
    REFUSED("已拒签", "4");

    private String name;
    private String value;

    DocumentFilterEnum(String name, String value) {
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
     * An unknown or null code returns the empty string rather than throwing.
     */
    public static String getNameByValue(String value) {
        for (DocumentFilterEnum item : DocumentFilterEnum.values()) {
            if (item.getValue().equals(value)) {
                return item.getName();
            }
        }
        return "";
    }
}
