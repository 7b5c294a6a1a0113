/*
 * Holds the user uuid, token, refresh token and auth status as strings, with setstatus and
 * registerstatus as integers.
 */
package com.meltavan.hbhx.couple.apientity;

/**
 * 登录返回实体
 */
public class LoginSuccessEntity {
    public String user_uuid;
    public String token;
    public String refresh_token;
    public String real_name_auth_status;
    public int setstatus;
    public int registerstatus;
}
