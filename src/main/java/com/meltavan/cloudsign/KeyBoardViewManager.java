package com.meltavan.cloudsign;

import android.content.Context;
import android.widget.EditText;

import com.meltavan.keyboard.KeyBoardView;
import com.meltavan.keyboard.SecurityKeyboard;

import java.util.UUID;

/**
 * Builds the secure keyboard for the certificate PIN fields and keeps the system keyboard off
 * those fields.
 */
public class KeyBoardViewManager {

    /**
     * A digit keyboard in random order, without the special and switch keys, whose input is held
     * by the native buffer of the given handle under a fresh key.
     *
     * @param maxLength 最大输入长度
     * @param handle    skb编号，同一界面的每个输入框各用一个
     */
    public static KeyBoardView getKeyBoardView(Context context, int maxLength, int handle) {
        SecurityKeyboard keyboard = new SecurityKeyboard(context, handle, UUID.randomUUID().toString(), KeyBoardView.NUMBER);
        keyboard.setMaxLength(maxLength);
        keyboard.addFlag(KeyBoardView.FLAG_HIDE_SPECIAL);
        return keyboard;
    }

    /**
     * The field still takes focus and shows its caret, but focusing it no longer opens the system
     * keyboard.
     */
    public static void setEditTextNotPopup(Context context, EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }
}
