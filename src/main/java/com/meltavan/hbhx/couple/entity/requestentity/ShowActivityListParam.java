/*
 * Paged activity list query with status filters, keyword search, a time range, and the caller's
 * enterprise, user and type.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class ShowActivityListParam {
    /**
     * 筛选
     */
    public String[] activity_status;
    /**
     * 模糊搜索
     */
    public String keywords;

    public String end_time;

    public String start_time;

    public String enterprise_id;

    public String user_type;

    public String user_uuid;

    public int page;

    public int pageSize;
}
