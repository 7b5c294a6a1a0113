/*
 * Derives a one-letter key from the first character of a string using pinyin4j.
 */
package com.meltavan.hbhx.couple.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字拼音工具类
 */
public class PinyinUtil {

    /**
     * 取字符串第一个字的拼音首字母（小写）；不是汉字时返回该字符本身，空串返回空串
     */
    public static String getFirstPinyinLetter(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        char c = text.charAt(0);
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyins == null || pinyins.length == 0) {
            return String.valueOf(c);
        }
        // Takes the first reading when a character has several; pinyin4j readings look like
        // "zhong1" for 中, which gives "z".
        return pinyins[0].substring(0, 1);
    }
}
