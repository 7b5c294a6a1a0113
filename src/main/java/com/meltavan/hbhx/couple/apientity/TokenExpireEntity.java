package com.meltavan.hbhx.couple.apientity;

/**
 * Field names are the JSON keys token and token_expire.
 */
public class TokenExpireEntity {
    public String token;
    public String token_expire;
}
