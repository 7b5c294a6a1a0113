package com.meltavan.hbhx.couple.entity;

/**
 * Query filter. Date bounds are eight-digit yyyyMMdd strings. The flags are strings, while page
 * and pageSize are ints.
 */
public class VisitorSelectEntity {

    /** 关键字 */
    public String keywords;

    /** 页码 */
    public int page;

    /** 每页多少条 */
    public int pageSize;

    /** 实名标识(0 非实名 1 实名) */
    public String real_name_flag;

    /** 有效期标识(1:长期有效 2自定义) */
    public String effective_flag;

    /** 创建时间起始时间 yyyyMMdd */
    public String create_time_start;

    /** 创建时间终止时间 yyyyMMdd */
    public String create_time_stop;

    /** 结束时间起始时间 yyyyMMdd */
    public String end_time_start;

    /** 结束时间终止时间  yyyyMMdd */
    public String end_time_stop;

    /** 描述状态 未开始-0，开始-1，截至-2 */
    public String visit_table_status;




}
