/*
 * Passes the blank-string check to StringUtils.isBlank.
 */
package com.zenletra.sdk.util;

public class CommonUtils {

    /**
     * null, 空串或只有空白字符时为 true.
     */
    public static boolean isBlank(String str) {
        return StringUtils.isBlank(str);
    }
}
