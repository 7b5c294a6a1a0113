/*
 * Holds the new and old phone numbers plus the token string for a phone change.
 */
package com.meltavan.hbhx.couple.entity;

public class RealNameAuthEntity {

    public String new_phone;

    public String old_phone;

    public String change_phone_token;


}
