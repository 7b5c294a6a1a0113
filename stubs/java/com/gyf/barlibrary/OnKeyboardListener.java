package com.gyf.barlibrary;

/**
 * Stand-in for ImmersionBar 2.x's OnKeyboardListener (com.gyf.barlibrary, not served).
 */
public interface OnKeyboardListener {

    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
