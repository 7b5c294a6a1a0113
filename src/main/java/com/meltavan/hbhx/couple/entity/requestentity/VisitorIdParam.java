package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * 来访申请对象
 */
public class VisitorIdParam {

    /** 来访申请ID*/
    public String visit_table_id;
}
