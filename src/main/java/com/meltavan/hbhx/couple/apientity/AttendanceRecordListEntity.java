/*
 * One page of AttendanceRecordEntity items with paging counters: current page, page count, page
 * size and total.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.AttendanceRecordEntity;

import java.util.List;

public class AttendanceRecordListEntity {
    public List<AttendanceRecordEntity> records;
    public int current;
    public int pages;
    public int size;
    public int total;
}
