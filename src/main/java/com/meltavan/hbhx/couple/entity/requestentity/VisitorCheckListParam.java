/*
 * Filters the check-in list by a time window and one visit_table_id.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class VisitorCheckListParam {
    public String check_in_time_start;
    public String check_in_time_stop;
    public String visit_table_id;
}
