/*
 * Pairs a check-in time with a plainText string, both public and unvalidated.
 */
package com.meltavan.hbhx.couple.entity;

public class AttendanceSignEntity {
    public String checkInTime;
    public String plainText;
}
