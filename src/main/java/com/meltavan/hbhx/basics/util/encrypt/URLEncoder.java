/*
 * Wraps the JDK form encoder (application/x-www-form-urlencoded) so callers get a UTF-8 default.
 * An unknown charset name surfaces as an unchecked IllegalArgumentException instead of the checked
 * UnsupportedEncodingException.
 */
package com.meltavan.hbhx.basics.util.encrypt;

import java.io.UnsupportedEncodingException;

/**
 * URL编码（application/x-www-form-urlencoded），默认UTF-8
 */
public class URLEncoder {

    public static String encode(String text) {
        return encode(text, "UTF-8");
    }

    public static String encode(String text, String charset) {
        try {
            return java.net.URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
