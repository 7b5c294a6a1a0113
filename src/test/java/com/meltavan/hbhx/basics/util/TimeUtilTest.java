/*
 * Checks TimeUtil's date helpers: relative ages, day counts and their padding, splitting a
 * duration, and moving date strings between patterns. Bad input is expected to give a neutral
 * value ("", "0" or 0) rather than throw.
 */
package com.meltavan.hbhx.basics.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lists show ages ("刚刚", "N分钟前", "N小时前"), validity spans in days and dates moved
 * between the server's and the screen's formats.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void ageIsShownInTheLargestWholeUnitUpToADay() {
        // Dates too old for a relative age are printed with this format.
        SimpleDateFormat format = TimeUtil.TimePattern.YEAR_RAIL.createFormat();
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtil.formatRelative(new Date(now - 30 * 1000), format));
        // The extra 1000 ms keeps the age just past 5 minutes, so time passing during the call
        // still gives "5分钟前".
        assertEquals("5分钟前", TimeUtil.formatRelative(new Date(now - 5 * TimeUtil.MILLIS_PER_MINUTE - 1000), format));
        assertEquals("2小时前", TimeUtil.formatRelative(new Date(now - 2 * TimeUtil.MILLIS_PER_HOUR - 1000), format));
        // Three days lies beyond the relative range, so the plain formatted date is expected.
        Date old = new Date(now - 3 * TimeUtil.MILLIS_PER_DAY);
        assertEquals(format.format(old), TimeUtil.formatRelative(old, format));
        assertEquals("", TimeUtil.formatRelative(null, format));
    }

    @Test
    public void daysAreCountedAndPadded() {
        // 2020 is a leap year: Feb 28 to Mar 1 passes Feb 29, giving 2; swapping the arguments
        // gives -2.
        assertEquals("2", TimeUtil.daysBetween("2020-02-28", "2020-03-01"));
        assertEquals("-2", TimeUtil.daysBetween("2020-03-01", "2020-02-28"));
        assertEquals("0", TimeUtil.daysBetween("bad", "2020-03-01"));
        // Under one day reads "少于1"; whole days are padded to two digits (3 → "03", 12 unchanged).
        assertEquals("少于1", TimeUtil.formatDays(TimeUtil.MILLIS_PER_DAY / 2));
        assertEquals("03", TimeUtil.formatDays(3 * TimeUtil.MILLIS_PER_DAY));
        assertEquals("12", TimeUtil.formatDays(12 * TimeUtil.MILLIS_PER_DAY));
        // 90,000,000 ms / 3,600,000 ms per hour = 25, so the first element counts hours past 24
        // instead of rolling over into days.
        assertArrayEquals(new long[]{25, 0, 0}, TimeUtil.splitDuration(90_000_000L));
    }

    @Test
    public void datesMoveBetweenFormats() {
        assertEquals("2016年08月22日 17:59", TimeUtil.reformatToChineseMinute("2016-08-22 17:59:30"));
        assertEquals("2016-08-22 17:59", TimeUtil.reformatToMinute("2016-08-22 17:59:30"));
        assertEquals("2016.08.22", TimeUtil.convertPattern("2016-08-22",
                TimeUtil.TimePattern.YEAR_RAIL, TimeUtil.TimePattern.YEAR_POINT_MONTH_POINT_DATE));
        // Text that doesn't match the source pattern gives "".
        assertEquals("", TimeUtil.convertPattern("22/08/2016",
                TimeUtil.TimePattern.YEAR_RAIL, TimeUtil.TimePattern.YEAR_POINT_MONTH_POINT_DATE));
        // 2020-02-28 plus 3 days crosses Feb 29 and lands on 03-02.
        assertEquals("2020-03-02", TimeUtil.addDays("2020-02-28",
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA), 3));
        // A date with no time part doesn't parse as a minute time and gives 0.
        assertEquals(0, TimeUtil.parseMinuteToMillis("2016-08-22"));
        // Text that is not a date is read as epoch milliseconds.
        assertEquals(1500000000000L, TimeUtil.parseDate("1500000000000").getTime());
    }
}
