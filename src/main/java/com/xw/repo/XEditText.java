/*
 * EditText subclass that adds trimmed text access; its three constructors just forward to
 * EditText.
 */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText whose text is also read trimmed.
 */
public class XEditText extends EditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 去掉首尾空白后的文字 */
    public String getTextTrimmed() {
        // Null text gives ""; for example "  ab " gives "ab".
        return getText() == null ? "" : getText().toString().trim();
    }
}
