/*
 * Document status codes "0" to "10" with Chinese labels. getNameByValue returns the label, and
 * getDocumentStatus returns the constant itself.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * 文件状态：0：待签署；1：已完成；2：已拒签；3：已撤回；4：已过期；
 * 盖章处于签署的状态：5：待自己签；6：待他人签；7：待自己签；8：盖章中；9：撤回用章；10：拒绝盖章；
 */
public enum DocumentStatusEnum {
    WAIT_SIGN("待签署", "0"),
    FINISHED("已完成", "1"),
    REFUSED("已拒签", "2"),
    REVOKED("已撤回", "3"),
    OVERDUE("已过期", "4"),
    WAIT_ME_SIGN("待自己签", "5"),
    WAIT_OTHER_SIGN("待他人签", "6"),
    /**
     * It has the same label as WAIT_ME_SIGN, so "5" and "7" both give that text from
     * getNameByValue; compare constants, not names, to tell them apart.
     */
    AGENT_NOT_BEGIN("待自己签", "7"),
    WAIT_ADD_SEAL("盖章中", "8"),
    REVOKE_SEAL("撤回用章", "9"),
    REFUSE_ADD_SEAL("拒绝盖章", "10");

    private String name;
    private String value;

    DocumentStatusEnum(String name, String value) {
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
     * An unknown or null code returns the empty string.
     */
    public static String getNameByValue(String value) {
        for (DocumentStatusEnum item : DocumentStatusEnum.values()) {
            if (item.getValue().equals(value)) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * It returns null for a code with no match, such as "11", so callers must check for null
     * before they switch on the result or call a method on it.
     */
    public static DocumentStatusEnum getDocumentStatus(String value) {
        for (DocumentStatusEnum item : DocumentStatusEnum.values()) {
            if (item.getValue().equals(value)) {
                return item;
            }
        }
        return null;
    }
}
