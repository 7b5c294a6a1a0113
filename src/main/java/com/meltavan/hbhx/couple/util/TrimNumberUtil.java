/*
 * Strips every non-digit: "+86 138-1234 5678" becomes "8613812345678"; null stays null.
 */
package com.meltavan.hbhx.couple.util;

/**
 * 电话号码只留数字（去掉空格、横线等）
 */
public class TrimNumberUtil {

    public static String trimNumber(String number) {
        return number == null ? null : number.replaceAll("\\D", "");
    }
}
