/*
 * Holds two boolean permission flags, for attendance and activities, plus an int
 * corporate_identity value.
 */
package com.meltavan.hbhx.couple.entity;

public class UserEnterpriseAuthEntity {

    public boolean attendance_auth;

    public boolean activity_auth;

    public int corporate_identity;
}
