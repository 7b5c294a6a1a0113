/*
 * Masks phone numbers for display and hashes text with SHA-256, giving Base64 or hex output that
 * is then passed through the project's URLEncoder with UTF-8. Both hash methods take the string's
 * default-charset bytes and create a new MessageDigest per call. Each returns an empty string if
 * SHA-256 is unavailable.
 */
package com.meltavan.hbhx.couple.util;

import android.util.Base64;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    /**
     * Null or empty input becomes "". An 11-character string of digits has its middle four
     * replaced, e.g. 12345678901 gives 123****8901. Anything else comes back unchanged.
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (StringUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        } else {
            if (phoneNumber.length() == 11) {
                phoneNumber = phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
        }
        return phoneNumber;
    }

    public static String sha256Base64Url(String str) {
        byte[] data = str.getBytes();
        String hashStr = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(data);
            // The 32-byte digest becomes 44 Base64 characters with no line breaks.
            hashStr = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
            hashStr = URLEncoder.encode(hashStr, "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return hashStr;
    }

    public static String sha256Hex(String str) {
        byte[] data = str.getBytes();
        String hashStr = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(data);
            hashStr = toHexString(digest.digest());
            hashStr = URLEncoder.encode(hashStr, "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return hashStr;
    }

    private static final char[] HEX_DIGITS = {};

    /**
     * Writes two characters per byte, high nibble first, into a buffer sized to twice the length;
     * null or empty input yields null rather than an empty string.
     */
    private static String toHexString(byte[] b) {
        StringBuilder buffer = null;
        int len;
        if (b != null && (len = b.length) > 0) {
            buffer = new StringBuilder(len << 1);
            for (int i = 0; i < len; i++) {
                buffer.append(HEX_DIGITS[(b[i] >>> 4) & 0x0F]);
                buffer.append(HEX_DIGITS[b[i] & 0x0F]);
            }
        }
        return buffer == null ? null : buffer.toString();
    }
}
