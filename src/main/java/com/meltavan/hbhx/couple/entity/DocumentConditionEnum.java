/*
 * Document-list filter conditions, keyed by the string codes "0" to "5", each with a Chinese
 * label.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * 0：全部 1：我发起的 2：待自己签 3：待他人签 4：已完成 5：已失效
 */
public enum DocumentConditionEnum {
    ALL("全部", "0"),
    MY_START("我发起的", "1"),
    WAIT_ME_SIGN("待自己签", "2"),
    WAIT_OTHER_SIGN("待他人签", "3"),
    FINISHED("已完成", "4"),
    LOSE_EFFICACY("已失效", "5");

    private String name;
    private String value;

    DocumentConditionEnum(String name, String value) {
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
     * Matches codes by string equality over values(), so an unknown or null code returns the empty
     * string; for example, "6" gives "".
     */
    public static String getNameByValue(String value) {
        for (DocumentConditionEnum item : DocumentConditionEnum.values()) {
            if (item.getValue().equals(value)) {
                return item.getName();
            }
        }
        return "";
    }
}
