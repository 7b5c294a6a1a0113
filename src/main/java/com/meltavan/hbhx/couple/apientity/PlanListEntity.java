/*
 * A paged list of attendance plans; no field carries a serialized-name annotation, so any
 * name-based mapping uses these names as written.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;

import java.util.List;

public class PlanListEntity {
    public int pages;
    public int total;
    public int size;
    public List<AttendancePlanEntity> records;
    public int current;
}
