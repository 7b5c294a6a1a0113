package com.meltavan.hbhx.couple.entity;

/**
 * selectTime carries the status code "0", "1" or "2" as a string.
 */
public class WorkSelectEntity {

    /** 活动状态（0 待开始 1进行中 2已结束） */
    public String selectTime;

    /** 活动开始时间 */
    public String startTime;

    /** 活动结束时间 */
    public String endTime;

    /** 关键字 */
    public String key;
}
