/*
 * Holds an activity id and an activity name as strings.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * 我的二维码
 */
public class ErCodeEntity {
    public String activity_id;
    public String activity_name;
}
