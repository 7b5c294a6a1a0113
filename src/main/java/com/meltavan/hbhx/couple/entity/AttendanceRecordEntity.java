/*
 * Attendance record with day and time strings, a position, and a list of RecordEntity check-in
 * times.
 */
package com.meltavan.hbhx.couple.entity;

import java.util.List;

public class AttendanceRecordEntity {
    public String attendanceTime;
    public List<RecordEntity> checkInTimes;
    public String dayNameInWeek;
    public String position;
    public String time;
}
