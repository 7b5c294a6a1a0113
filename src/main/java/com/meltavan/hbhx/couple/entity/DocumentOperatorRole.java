/*
 * Operator roles with integer values 0 to 4 and Chinese names; there is no lookup from a value
 * back to a role.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * 0-超级管理员;1-发起人;2-个人签署方;3-经办人;4-盖章员
 */
public enum DocumentOperatorRole {
    ADMIN(0, "超级管理员"),
    /**
     * Value 1, the document initiator role.
     */
    LAUGH_MAN(1, "发起人"),
    SIGNER_PERSON(2, "个人签署方"),
    AGENT(3, "经办人"),
    SEALER(4, "盖章员");

    private int value;
    private String name;

    DocumentOperatorRole(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
