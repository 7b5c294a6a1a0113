package com.meltavan.hbhx.basics.util;

/**
 * 字符分组判断（联系人、银行按首字母分组）
 */
public class ChineseCharacterHelper {

    /**
     * 首字符既不是汉字（0x4E00-0x9FBB）也不是英文字母时为特殊字符，归入"#"组
     */
    public static boolean isSpecialChar(String text) {
        char c = text.charAt(0);
        boolean chinese = c >= 0x4E00 && c <= 0x9FBB;
        boolean letter = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
        return !chinese && !letter;
    }
}
