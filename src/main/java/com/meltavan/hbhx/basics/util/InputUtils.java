package com.meltavan.hbhx.basics.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤
 */
public class InputUtils {

    /**
     * 去掉表情符号：代理对（辅助平面字符）和其他符号类字符
     */
    public static final InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    changed = true;
                } else {
                    kept.append(c);
                }
            }
            return changed ? kept : null;
        }
    };
}
