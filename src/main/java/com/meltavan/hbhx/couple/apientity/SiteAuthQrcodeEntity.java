package com.meltavan.hbhx.couple.apientity;

public class SiteAuthQrcodeEntity {
    public String uuid; // 二维码标识
    /**
     * Arrives as Base64 text and must be decoded before it can be shown.
     */
    public String image64str; // 二维码图片base64字符串
}
