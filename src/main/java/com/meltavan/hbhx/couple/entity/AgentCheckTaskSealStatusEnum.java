/*
 * Maps seal-status codes, held as the strings "0" to "4", to Chinese display labels, and
 * getNameByValue turns a code back into its label.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * 盖章状态：0：盖章中 1：已盖章 2:拒绝盖章 3:已撤回 4:已过期
 */
public enum AgentCheckTaskSealStatusEnum {
    WAIT_ADD_SEAL("盖章中", "0"),
    AGREE_ADD_SEAL("已盖章", "1"),
    REFUSED_ADD_SEAL("拒绝盖章", "2"),
    REVOKED("已撤回", "3"),
    OVERDUE("已过期", "4");

    private String name;
    private String value;

    AgentCheckTaskSealStatusEnum(String name, String value) {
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
     * Scans values() by string equality, so a code with no match returns the empty string instead
     * of throwing; for example, "9" or null gives "".
     */
    public static String getNameByValue(String value) {
        for (AgentCheckTaskSealStatusEnum item : AgentCheckTaskSealStatusEnum.values()) {
            if (item.getValue().equals(value)) {
                return item.getName();
            }
        }
        return "";
    }
}
