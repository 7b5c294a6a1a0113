/*
 * Carries an image string, image64str, together with its guid.
 */
package com.meltavan.hbhx.couple.apientity;

/**
 * 检查登录返回实体
 */
public class CheckCodeImageEntity {
    public String image64str;
    public String guid;
}
