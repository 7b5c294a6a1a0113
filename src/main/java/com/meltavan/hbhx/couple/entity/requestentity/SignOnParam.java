/*
 * Sign-on details for one activity: user, phone, true name, position, company and remark.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class SignOnParam {
    // 签到
    public String user_uuid;

    public String phone_number;

    public String activity_id;

    public String true_name;

    public String position;

    public String company;

    public String remark;
}
