/*
 * Wrapper that nests a single AttendancePlanEntity under the field plan.
 */
package com.meltavan.hbhx.couple.entity;

public class AttendancePlanDataEntity {
    public AttendancePlanEntity plan;
}
