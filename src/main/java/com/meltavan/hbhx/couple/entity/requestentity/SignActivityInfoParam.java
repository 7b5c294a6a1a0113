/*
 * Signs a user into an activity affair, with position, company, remark, signed data and p7Data.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class SignActivityInfoParam {
    public String enterprise_id;

    public String user_uuid;

    public String user_type;

    public String position;

    public String company;

    public String remark;

    public String affairs_id;


    public String signedData;
    public String p7Data;

}
