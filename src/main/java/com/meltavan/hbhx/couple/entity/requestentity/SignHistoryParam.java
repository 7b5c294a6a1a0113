/*
 * Queries a user's sign history by activity name, status, time range and keywords; page values are
 * strings.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class SignHistoryParam {
    public String activity_name;

    public String user_uuid;

    public String activity_status;

    public String start_time;

    public String end_time;

    public String keywords;

    public String page;

    public String pageSize;
}
