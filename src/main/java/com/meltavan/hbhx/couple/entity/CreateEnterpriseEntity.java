/*
 * Holds an integer audit id and an audit status string.
 */
package com.meltavan.hbhx.couple.entity;

public class CreateEnterpriseEntity {
    public int audit_id;
    public String audit_status;
}
