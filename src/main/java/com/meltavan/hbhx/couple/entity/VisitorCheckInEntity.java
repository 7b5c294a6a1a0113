package com.meltavan.hbhx.couple.entity;

/**
 * real_name_flag is an int here, 1 or 0, not a string.
 */
public class VisitorCheckInEntity {

    /** 签到用户id */
    public String user_uuid;

    /** 访客签到二维码有效性签名 */
    public String hash;

    /** 事务id */
    public String affairs_id;

    /** 1实名 0非实名 */
    public int real_name_flag;

}
