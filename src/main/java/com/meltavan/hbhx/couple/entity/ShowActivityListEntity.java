/*
 * Summary of one activity as shown in a list: id, name, address, status, and the sign-in,
 * registration and activity start and end times, all kept as strings.
 */
package com.meltavan.hbhx.couple.entity;

public class ShowActivityListEntity {

    public String activity_id;

    /** 活动名称 */
    public String activity_name;

    /** 活动地点 */
    public String activity_addr;

    /** 活动状态 */
    public String activity_status;

    /** 签到时间 */
    public String sign_in_time;

    /** 报名时间 */
    public String register_start_time;

    /** 报名时间 */
    public String register_end_time;

    /** 活动开始时间 */
    public String time_start;

    /** 活动结束时间 */
    public String time_end;
}
