/*
 * Pairs a new token with its expiry text and a refresh token.
 */
package com.meltavan.hbhx.couple.apientity;

public class RefreshTokenEntity {
    public String new_token;
    public String token_expire;
    public String refresh_token;
}
