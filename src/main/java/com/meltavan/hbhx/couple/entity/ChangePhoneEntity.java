/*
 * Carries a user uuid, a token and a refresh token, plus the real-name authentication status
 * described below.
 */
package com.meltavan.hbhx.couple.entity;

public class ChangePhoneEntity {
    public String user_uuid;
    public String token;
    public String refresh_token;
    /*
     * (1-已申请实名认证；3-实名认证审核通过；5-实名认证审核未通过)
     *
     * */
    public String real_name_auth_status;
}
