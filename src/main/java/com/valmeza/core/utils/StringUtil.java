/*
 * Null and blank checks. isBlank trims first, so "  " counts as blank but "a" does not.
 */
package com.valmeza.core.utils;

/**
 * 字符串与对象判空.
 */
public class StringUtil {

    /**
     * null, 空串或只有空白字符时为 true.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
