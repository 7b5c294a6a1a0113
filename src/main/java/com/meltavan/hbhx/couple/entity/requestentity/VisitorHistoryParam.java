/*
 * Names the user and the visit application whose history is requested.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class VisitorHistoryParam {

    /** 用户UUID*/
    public String user_uuid;

    /** 来访申请编号*/
    public String visit_table_id;
}
