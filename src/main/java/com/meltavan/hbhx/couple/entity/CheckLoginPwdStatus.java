package com.meltavan.hbhx.couple.entity;

/**
 * 检查登录密码
 */
public class CheckLoginPwdStatus {
    /**
     * This is an int, so an unset instance reads 0, which is the not-set code.
     */
    public int setstatus;// (0-未设置 ；1-已设置)
}
