package com.meltavan.hbhx.couple.util;

/**
 * 电话号码去空格
 */
public class TrimNumberUtil {

    public static String trimNumber(String number) {
        return number == null ? null : number.replaceAll("\\s", "");
    }
}
