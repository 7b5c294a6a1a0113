/*
 * Carries a visitor's check-in details as public strings, each null until set.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class VisitorCheckInParam {
    public String user_uuid;
    public String visit_table_id;
    public String true_name;
    public String phone_number;
    public String company;
    public String job;
    public String remarks;
}
