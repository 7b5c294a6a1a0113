/*
 * Validates a login password against a fixed pattern.
 */
package com.meltavan.hbhx.couple.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegUtil {

    /** 登录密码：8-16位，须同时包含字母和数字 */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");

    public static boolean isValidPassword(String password) {
        // Example: abc12345 passes; 12345678 (no letter) and abc_1234 (underscore) fail.
        return password != null && PASSWORD.matcher(password).matches();
    }
}
