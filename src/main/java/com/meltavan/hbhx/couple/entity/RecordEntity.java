package com.meltavan.hbhx.couple.entity;

/**
 * Every field, including checkInTime, is kept as a raw string.
 */
public class RecordEntity {
    /** 姓名 */
    public String name;
    /** 手机号 */
    public String phoneNumber;
    /** 日期 周范围 */
    public String dayNameInWeek;
    /** 签到时间 */
    public String checkInTime;
    /** 位置 */
    public String position;
    /** 备注 */
    public String remark;
}
