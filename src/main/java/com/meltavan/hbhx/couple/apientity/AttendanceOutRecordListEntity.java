/*
 * One page of RecordEntity items with paging counters: current page, page count, page size and
 * total.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.RecordEntity;

import java.util.List;

public class AttendanceOutRecordListEntity {

    public List<RecordEntity> records;
    public int current;
    public int pages;
    public int size;
    public int total;
}
