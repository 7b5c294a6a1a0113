/*
 * String checks for form input: null-safe emptiness, trimmed EditText text, and validation of
 * 18-digit ID numbers and email addresses.
 */
package com.meltavan.hbhx.basics.util;

import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /** 18位身份证号：6位地区码、8位出生日期、3位顺序码、1位校验码 */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{6}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    /**
     * The local part allows word characters, dots, plus or minus; the domain needs at least one
     * dot-separated label.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    /**
     * null 或空串
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 输入框内容（去掉首尾空白）是否为空
     */
    public static boolean isEmpty(EditText editText) {
        return isEmpty(getText(editText));
    }

    public static boolean isTextEmpty(EditText editText) {
        return isEmpty(editText);
    }

    /**
     * 输入框内容，去掉首尾空白
     */
    public static String getText(EditText editText) {
        // A null view or text gives an empty string, and whitespace-only input trims to empty, so
        // isEmpty(EditText) is true for both.
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    /**
     * 18位身份证号，含出生日期范围和校验码
     */
    public static boolean isIdCard(String idCard) {
        if (isEmpty(idCard) || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        // A weighted sum of the first 17 characters, which the regex has already shown to be
        // digits.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // sum % 11 indexes the check-code string, so a remainder of 2 requires X; a lower-case x
        // also passes through toUpperCase.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK_CODES.charAt(sum % 11);
    }

    public static boolean isEmail(String email) {
        return !isEmpty(email) && EMAIL.matcher(email).matches();
    }
}
