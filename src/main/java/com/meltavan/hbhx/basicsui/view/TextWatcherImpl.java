/*
 * Gives empty beforeTextChanged and afterTextChanged bodies, so subclasses need to implement only
 * onTextChanged.
 */
package com.meltavan.hbhx.basicsui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本监听的抽象类
 */
public abstract class TextWatcherImpl implements TextWatcher{
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
