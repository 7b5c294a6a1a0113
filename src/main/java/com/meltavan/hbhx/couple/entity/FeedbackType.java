/*
 * Feedback categories with the string codes "1" to "7" and Chinese labels, and getNameByValue
 * looks a label up by code.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * 反馈类型：1.文档签署 2.活动签到 3.考勤打卡 4.现场认证 5.资格证书 6.访客登记 7.其他
 */
public enum FeedbackType {

    DOCUMENT_SIGN("文档签署", "1"),
    ACTIVE_SIGN("活动签到", "2"),
    ATTENDANCE("考勤打卡", "3"),
    SITE_AUTH("现场认证", "4"),
    QUALIFICATIONS_CERT("资格证书", "5"),
    VISITOR_CHECK_IN("访客登记", "6"),
    OTHER("其他", "7");

    private String name;
    private String value;

    FeedbackType(String name, String value) {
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
     * A linear scan by string equality, so a code outside "1" to "7", or null, returns ""; for
     * example, "0" gives "".
     */
    public static String getNameByValue(String value) {
        for (FeedbackType item : FeedbackType.values()) {
            if (item.getValue().equals(value)) {
                return item.getName();
            }
        }
        return "";
    }
}
