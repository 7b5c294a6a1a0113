/*
 * Null-safe checks for empty and blank strings.
 */
package com.zenletra.sdk.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        // Unlike isBlank, whitespace-only strings count as not empty.
        return str == null || str.length() == 0;
    }

    /**
     * null, 空串或只有空白字符时为 true.
     */
    public static boolean isBlank(String str) {
        // trim strips characters up to U+0020, so tabs and newlines count as blank.
        return str == null || str.trim().length() == 0;
    }
}
