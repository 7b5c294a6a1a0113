/*
 * Static helper that asks Calendar how many days a month has.
 */
package com.evvilio.filepickerlibrary.util;

import java.util.Calendar;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * 某年某月的天数
     *
     * @param month 1 到 12
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time, and day 1 keeps a 31st from rolling into the next month.
        // Example: (2024, 2) gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
