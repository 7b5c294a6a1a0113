/*
 * Formats, parses and relabels dates and times with SimpleDateFormat, mostly in Locale.CHINA,
 * including relative Chinese labels such as minutes ago or yesterday. TimePattern holds the
 * pattern strings and builds a fresh formatter on each call, and many methods parse their input
 * with DF_ENGLISH ("yyyy-MM-dd HH:mm:ss"). The class holds no mutable state. Failures are mostly
 * caught and turned into an empty string, null, 0 or "0", depending on the method.
 */
package com.meltavan.hbhx.basics.util;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 *
 */
public class TimeUtil {

    public static final long MILLIS_PER_MINUTE = 60 * 1000;
    public static final long MILLIS_PER_HOUR = 60 * 1000 * 60;
    /**
     * 86,400,000 ms; the relative-label methods, isInTimeRange and formatDays all count in these
     * units.
     */
    public static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;
    //31天的毫秒数
    private static final long MILLIS_PER_MONTH_MAX = (long) MILLIS_PER_DAY * (long) 31;


    /**
     * Builds a new formatter per call; an invalid pattern throws IllegalArgumentException from the
     * constructor, which is not caught here.
     */
    public static String formatNow(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date());
    }

    public static String nowDateTime() {
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    public static String nowHourMinute() {
        return formatNow("HH:mm");
    }

    /**
     * MONTH renders only month and day, so the year is dropped.
     */
    public static String formatMonthDay(long millis) {
        SimpleDateFormat usedFormat = TimePattern.MONTH.createFormat();
        return usedFormat.format(new Date(millis));
    }


    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Goes through formatObject, so an invalid pattern yields null instead of throwing.
     */
    public static String formatCurrent(String pattern) {
        return formatObject(pattern, new Date());
    }

    /**
     * The ParsePosition overload returns null instead of throwing, and it accepts a matching
     * prefix, so trailing text after the seconds is ignored. A digit-only string such as
     * "1471859970000" fails the pattern and is read as epoch millis. When both attempts fail, the
     * result is null, because the parse has already overwritten the initial Date.
     */
    public static Date parseDate(String dateStr) {
        SimpleDateFormat format = TimePattern.DF_ENGLISH.createFormat();
        ParsePosition pp = new ParsePosition(0);
        Date dd = new Date();
        try {
            dd = format.parse(dateStr, pp);
            if (dd == null) {
                dd = new Date(Long.parseLong(dateStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dd;
    }

    /**
     * A Date is formatted directly. Any other object is turned into text, parsed with the same
     * pattern and formatted again, so it must already match the pattern; a Long is not read as
     * millis. Every failure, including an invalid pattern, is swallowed and yields null.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatObject(String pattern, Object obj) {
        String ret = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            if (obj instanceof Date) {
                ret = format.format(obj);
            } else {
                ret = format.format(format.parse(String.valueOf(obj)));
            }
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Hours are not capped at 24; for example, 90,061,000 ms elapsed splits into 25, 1 and 1 and
     * prints "25:01:01".
     */
    public static String formatElapsedMillis(long millis) {
        long interval = System.currentTimeMillis() - millis;
        long[] parts = splitDuration(interval);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", parts[0], parts[1], parts[2]);
    }

    /**
     * Integer division truncates toward zero; "…-20" to "…-22" of the same month gives "2", an end
     * before the start gives a negative count, and a parse failure leaves "0".
     */
    public static String daysBetween(String start, String end) {

        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long between_days = 0;
        try {
            Date startTime = sd.parse(start);
            Date endTime = sd.parse(end);
            between_days = (endTime.getTime() - startTime.getTime()) / 1000 / 86400;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "" + between_days;
    }

    /**
     * An empty dateStr2 means now. dateStr2 must be non-null because equals is called on it, and
     * when non-empty it must parse, since its time is read unconditionally.
     */
    public static String describeTimeGap(String dateStr1, String dateStr2) {
        Date date = parseDate(dateStr1);
        Date now = dateStr2.equals("") ? new Date() : parseDate(dateStr2);
        if (null == date) {
            return "";
        }

        long dur = now.getTime() - date.getTime();
        // A date in the future is labelled "刚刚" rather than with a negative count.
        if (dur < 0) {
            return "刚刚";
        }

        // YEAR is "yyyy/MM/dd", so this compares the whole calendar day, not just year and month.
        // On the same day, under one minute gives "刚刚", under one hour gives minutes ago, and
        // anything older gives HH:mm.
        String yearAndMonth1 = TimePattern.YEAR.createFormat().format(date);
        String yearAndMonth2 = TimePattern.YEAR.createFormat().format(now);
        if (yearAndMonth1.equals(yearAndMonth2)) {
            if (dur < MILLIS_PER_MINUTE) {
                return "刚刚";
            } else if (dur < MILLIS_PER_HOUR) {
                return dur / MILLIS_PER_MINUTE + "分钟前";
            } else {
                return TimePattern.HOUR24.createFormat().format(date);
            }
        } else {
            // Builds today's local midnight by formatting now as yyyy-MM-dd, appending " 00:00:00"
            // and parsing it back. With now at 09:00 and the date at 23:30 the day before, the gap
            // is 30 minutes, which gives "昨天23:30".
            String simplifyNow = TimePattern.YEAR_RAIL.createFormat().format(now);
            simplifyNow += " 00:00:00";
            Date today = parseDate(simplifyNow);
            long gap = today.getTime() - date.getTime();
            if (gap < MILLIS_PER_DAY) {
                return "昨天" + TimePattern.HOUR24.createFormat().format(date);
            } else if (date.getYear() == now.getYear()) {
                return TimePattern.MONTH.createFormat().format(date);
            } else {
                return TimePattern.YEAR_CHINESE.createFormat().format(date);
            }
        }
    }

    /**
     * A parse failure leaves date null, which formatRelative turns into "". Dates older than a day
     * come back as yyyy-MM-dd.
     */
    public static String toDateString(String dateStr) {
        SimpleDateFormat format = TimePattern.DF_ENGLISH.createFormat();
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        return formatRelative(date, simpleDateFormat);
    }

    public static String formatMillisByFormat(long millis, SimpleDateFormat format) {
        Date date = new Date(millis);
        return formatRelative(date, format);
    }

    public static String formatParsedByFormat(String dateStr, SimpleDateFormat format) {
        SimpleDateFormat source = TimePattern.DF_ENGLISH.createFormat();
        Date date = null;

        try {
            date = source.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatRelative(date, format);
    }

    /**
     * Uses elapsed seconds, not calendar days: under 60 s gives "刚刚", under 3,600 s gives minutes,
     * and under 86,400 s gives hours; for example, 7,200 s gives "2小时前". A future date makes
     * duration negative, so it also falls into "刚刚".
     */
    public static String formatRelative(Date date, SimpleDateFormat format) {
        if (date == null) {
            return "";
        }
        long duration = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (duration < 60) {
            return "刚刚";
        } else if (duration < 3600) {
            return duration / 60 + "分钟前";
        } else if (duration < 24 * 3600) {
            return duration / 3600 + "小时前";
        } else {
            return format.format(date);
        }
    }

    /**
     * Produces the same text as formatChineseYmd, going through the pattern-string path instead.
     */
    public static String formatChineseDate(long millis) {
        return formatMillisByPattern(millis, TimePattern.YEAR_CHINESE.getX());
    }

    /**
     * An invalid pattern is caught and yields "".
     */
    public static String formatMillisByPattern(long millis, String pattern) {
        String ret = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            ret = format.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static String formatChineseYmd(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = TimePattern.YEAR_CHINESE.createFormat();
        return format.format(date);
    }

    /**
     * Uses the same labelling steps as describeTimeGap, but the input is epoch millis and the
     * reference is always the current time.
     */
    public static String formatRelativeTime(long time) {
        Date date = new Date(time);
        Date now = new Date();
        long dur = now.getTime() - date.getTime();
        if (dur < 0) {
            return "刚刚";
        }

        String yearAndMonth1 = TimePattern.YEAR.createFormat().format(date);
        String yearAndMonth2 = TimePattern.YEAR.createFormat().format(now);
        if (yearAndMonth1.equals(yearAndMonth2)) {
            if (dur < MILLIS_PER_MINUTE) {
                return "刚刚";
            } else if (dur < MILLIS_PER_HOUR) {
                return dur / MILLIS_PER_MINUTE + "分钟前";
            } else {
                return TimePattern.HOUR24.createFormat().format(date);
            }
        } else {
            String simplifyNow = TimePattern.YEAR_RAIL.createFormat().format(now);
            simplifyNow += " 00:00:00";
            // The built string always matches DF_ENGLISH, so today is local midnight and not null.
            Date today = parseDate(simplifyNow);
            long gap = today.getTime() - date.getTime();
            if (gap < MILLIS_PER_DAY) {
                return "昨天" + TimePattern.HOUR24.createFormat().format(date);
            } else if (date.getYear() == now.getYear()) {
                return TimePattern.MONTH.createFormat().format(date);
            } else {
                return TimePattern.YEAR_CHINESE.createFormat().format(date);
            }
        }
    }

    /**
     * With Locale.CHINA, "a" renders 上午 or 下午, and hh is the 12-hour clock from 01 to 12.
     */
    public static String formatChineseDateAmPm(long msgTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(msgTime);
        Date date = cal.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 ahh:mm", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    /**
     * Produces the same output as formatDateTimeStr.
     */
    public static String formatDateTime(long datetime) {
        SimpleDateFormat format = TimePattern.DF_ENGLISH.createFormat();
        return format.format(new Date(datetime));
    }

    /**
     * Prints hours to milliseconds with no date, for example "17:59:30:042".
     */
    public static String formatTimeWithMillis(long timeInMillis) {
        SimpleDateFormat delayFormat = TimePattern.PRINTHAOMIAO.createFormat();

        return delayFormat.format(new Date(timeInMillis));
    }

    public static String formatDateTimeStr(long datetime) {
        SimpleDateFormat format = TimePattern.DF_ENGLISH.createFormat();
        return format.format(new Date(datetime));
    }

    public static String formatWithPattern(TimePattern pattern, long timeInMillis) {
        SimpleDateFormat delayFormat = pattern.createFormat();
        return delayFormat.format(new Date(timeInMillis));
    }

    //格式化日期为分钟 yyyy-MM-dd HH:mm
    public static String formatDateToMinute(long datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        return sdf.format(new Date(datetime));
    }


    //将分钟转为时间
    public static long parseMinuteToMillis(String dateStr) {
        // Returns 0 when parsing fails, so a result of 0 means failure here. Text after the
        // minutes, such as seconds, is ignored because parse only needs a matching prefix.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    /**
     * Follows the same contract as parseMinuteToMillis, but with any TimePattern.
     */
    public static long parseToMillis(TimePattern pattern, String str) {
        SimpleDateFormat format = pattern.createFormat();
        Date d = null;
        try {
            d = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return d.getTime();
    }

    /**
     * Takes epoch millis as text; a non-numeric string raises NumberFormatException, which is
     * caught and yields "".
     */
    public static String formatMillisStringDotted(String millis) {
        String ret = "";
        try {
            long datetime = Long.parseLong(millis);
            Date date = new Date(datetime);
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
            ret = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //格式化2016-08-22 17:59:30  to 2016年08月22日 17:59
    public static String reformatToChineseMinute(String timestamp) {
        String ret = "";
        SimpleDateFormat format = TimePattern.DF_ENGLISH.createFormat();
        try {
            // A mismatch throws ParseException, and the method then returns "".
            Date date = format.parse(timestamp);
            SimpleDateFormat f2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            ret = f2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Parsing and then formatting with the same lenient pattern normalizes the text: missing zero
     * padding is added, trailing text is dropped, and out-of-range fields roll over, so month 13
     * becomes January of the next year. Unparsable input yields "".
     */
    public static String normalizeDateTime(String datetime) {
        String ret = "";
        SimpleDateFormat format = TimePattern.DF_ENGLISH.createFormat();
        try {
            Date date = format.parse(datetime);
            format = TimePattern.DF_ENGLISH.createFormat();
            ret = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static String reformatToMinute(String date) {
        String ret = "";
        SimpleDateFormat format = TimePattern.DF_ENGLISH.createFormat();
        try {
            // Only the seconds are dropped; a parse failure gives "".
            Date d = format.parse(date);
            SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            ret = f2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns s minus u in ms. If either side does not parse, parseDate returns null, getTime
     * throws, and the catch leaves 0.
     */
    public static long millisBetween(String s, String u) {
        long diff = 0;
        try {
            diff = parseDate(s).getTime() - parseDate(u).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * Hours are unbounded; for example, 3,725,000 ms gives 1 h, (3,725,000 − 3,600,000) / 60,000 =
     * 2 min, and 5 s.
     */
    public static long[] splitDuration(long millis) {
        long hour = millis / (60 * 60 * 1000);
        long minute = (millis - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (millis - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;

        return new long[]{hour, minute, second};
    }

    /**
     * Calendar.add carries across month and year ends, and negative days go backwards; unparsable
     * input returns null, and the result uses the same format as the input.
     */
    public static String addDays(String date, SimpleDateFormat format, int days) {
        String tm = null;
        try {
            Date old = format.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(old);
            c.add(Calendar.DATE, days);
            tm = format.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return tm;
    }

    /**
     * Returns "" if the input does not match fmtIn.
     */
    public static String convertPattern(String in, TimePattern fmtIn, TimePattern fmtOut) {
        String ret = "";

        try {
            SimpleDateFormat sdf = fmtIn.createFormat();
            Date date = sdf.parse(in);

            sdf = fmtOut.createFormat();
            ret = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * 判断当前时间是否在指定的时间区间
     * 即使指定的时间范围跨越两天依然有效
     * 例如 17 12    11 12     为 当天17:12到次日11:12
     *
     * @return boolean 是否在指定时间之内
     */
    public static boolean isInTimeRange(final int beginHour,
                                        final int beginMinute,
                                        final int endHour,
                                        final int endMinute) {

        // All three Time objects start from one snapshot, so they share today's date and current
        // seconds; only hour and minute are overwritten on the bounds.
        long currentTime = System.currentTimeMillis();

        Time nowTime = new Time();
        nowTime.set(currentTime);

        //把当前的日期时间设置成Time对象
        Time beginTime = new Time();
        beginTime.set(currentTime);
        beginTime.hour = beginHour;
        beginTime.minute = beginMinute;

        Time endTime = new Time();
        endTime.set(currentTime);
        endTime.hour = endHour;
        endTime.minute = endMinute;

        boolean result = false;
        //两个时间跨越两天
        if (!beginTime.before(endTime)) {
            //日期减一天
            beginTime.set(beginTime.toMillis(true) - MILLIS_PER_DAY);
            //得到两种时间区间的结果
            boolean match1 = !(nowTime.before(beginTime) || nowTime.after(endTime));
            // Crossing midnight: begin is moved to yesterday, and match1 covers yesterday's begin
            // through today's end. newTime is begin shifted back to today, and the result is also
            // true once now reaches it. For 17:12–11:12, 08:00 and 20:00 are inside and 14:00 is
            // outside. Equal begin and end count every moment as inside.
            Time newTime = new Time();
            newTime.set(beginTime.toMillis(true) + MILLIS_PER_DAY);

            boolean match2 = nowTime.before(newTime);
            //早于今天的开始时间时按跨天区间判断，否则已在区间内
            result = match1 || !match2;
        } else {
            //在区间之间
            if (nowTime.before(beginTime) || nowTime.after(endTime)) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;

    }

    /**
     * 将毫秒数换算成天数字符串
     * 不足一天为"少于1"，不足十天前面补0
     *
     * @return 天数字符串
     */
    public static String formatDays(long time) {
        // Integer division truncates, so anything under one day, in either direction, is "少于1". 3
        // days gives "03" and 10 days gives "10".
        long days = time / MILLIS_PER_DAY;

        if (days == 0) {
            return "少于1";
        } else {
            if (days < 10) {
                return "0" + days;
            } else {
                return "" + days;
            }
        }
    }


    /**
     * Each createFormat returns a new SimpleDateFormat, so callers never share one. This matters
     * because SimpleDateFormat is not thread-safe. getX exposes the raw pattern string.
     */
    public static enum TimePattern {
        HOUR24("HH:mm"),

        MONTH("MM月dd日"),
        YEAR("yyyy/MM/dd"),
        YEAR_RAIL("yyyy-MM-dd"),

        YEAR_AND_MONTH("yyyy-MM"),
        YEAR_AND_MINUTE("yyyy/MM/dd/HH:mm:ss"),
        //2012年12月12日
        YEAR_CHINESE("yyyy年MM月dd日"),
        YEAR_AND_MINUTE_RAIL("yyyy-MM-dd-HH-mm-ss"),
        //2012年12月12日 12时12分
        DF_CHINA("yyyy年MM月dd日HH时mm分"),
        DF_ENGLISH("yyyy-MM-dd HH:mm:ss"),
        YEAR_POINT_MONTH_POINT_DATE("yyyy.MM.dd"),
        DATE_TO_MINUTE("yyyy-MM-dd HH:mm"),

        //流水号因子
        TRADE_SEQ("yyyyMMddHHmmssSSS"),
        YEAR_MONTH_DAY_HOURE_CH("yyyy年MM月dd日 HH:mm"),
        DF_MH("yyyy:MM:dd HH:mm:ss"),
        YEAR_MONTH_DAY("yyyyMMdd"),
        PRINTHAOMIAO("HH:mm:ss:SSS"),
        YEAR_MONTH("yyyy年MM月"),
        YEAR_TO_SS("yyyyMMddHHmmss"),
        TRADE_SEQ_TWO("yyyyMMdd HH:mm"),
        TRADE_SEQ_THREE("yyyy.MM.dd HH:mm"),
        TRADE_SEQ_FOUR("yyyy/MM/dd HH:mm"),

        YEARONLY("yyyy");
        private String x;

        TimePattern(String pattern) {
            this.x = pattern;
        }

        public String getX() {
            return x;
        }

        public SimpleDateFormat createFormat() {
            return new SimpleDateFormat(x, Locale.CHINA);
        }
    }
}
