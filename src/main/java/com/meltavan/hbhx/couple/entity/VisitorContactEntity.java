/*
 * Serializable visitor contact record with user id, name, phone, company, job, remarks and
 * check-in details. The real-name and check-in states are kept as strings rather than booleans.
 */
package com.meltavan.hbhx.couple.entity;

import java.io.Serializable;

public class VisitorContactEntity implements Serializable {
    /** 用户uuid */
    public String userUuid;

    /** 用户真实姓名 */
    public String userTrueName;

    /** 手机号 */
    public String userPhoneNumber;

    /** 是否实名 */
    public String realNameFlag;

    /** 是否签到 */
    public String checkInStatus;

    /** 签到时间 */
    public String checkInTime;

    /** 备注 */
    public String remarks;

    /** 所属公司 */
    public String company;

    /** 职务 */
    public String job;

}
